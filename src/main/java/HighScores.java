import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The top score table, kept in a RecordStore: five places shown, and a sixth where a new entry
 * waits to be sorted in.
 */
final class HighScores {
    /**
     * Six places, one more than the five shown: index 5 holds a new entry until sort moves it into
     * place.
     */
    static String[] names = new String[6];
    static int[] scores = new int[6];
    /**
     * Set once the player leaves the game over menu for the main menu.
     */
    int submitted;
    private static final String STORE = "TopScores";

    /**
     * Fills the table from the store; while nothing is stored, every entry is empty with score 0.
     */
    static void load(String[] names, int[] scores) {
        try {
            // Opened with create set, so the first run gets an empty store rather than an
            // exception.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            DataInputStream in = null;
            // Only record 1 is used. With no record, in stays null and every entry reads as blank
            // with 0.
            if (store.getNumRecords() > 0) {
                in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            }
            // Reads as many entries as the arrays hold, in the order sort writes them. A shorter
            // record throws, which is only printed, and later entries keep their old values.
            for (int i = 0; i < names.length; i++) {
                names[i] = in == null ? "" : in.readUTF();
                scores[i] = in == null ? 0 : in.readInt();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Orders the table by score, best first, and stores it.
     */
    static void sort(String[] names, int[] scores) {
        for (int i = 1; i < scores.length; i++) {
            // This is an insertion sort. The strict > keeps equal scores in order, so a new entry
            // at the end stays below an equal score. For example, 10, 60, 50, 40, 30, 20 becomes
            // 60, 50, 40, 30, 20, 10.
            for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
                int score = scores[j];
                scores[j] = scores[j - 1];
                scores[j - 1] = score;
                String name = names[j];
                names[j] = names[j - 1];
                names[j - 1] = name;
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // The table always lives in record 1: it is replaced once it exists and added on the
            // first save.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }
}
