/*
 * Callback contract for a received response: headers, source URL, length and body stream, plus
 * prepare and cancel hooks.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

interface ResponseHandler {

    void receive(Hashtable headers, String URL, long length, InputStream in) throws IOException;

    void cancel();

    void prepare();

}
