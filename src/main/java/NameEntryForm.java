import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that asks the player's name for the top score table.
 */
final class NameEntryForm extends
        Form implements CommandListener {
    private TextField nameField;
    private Alert errorAlert;
    private Command okCommand, cancelCommand;
    /**
     * The MIDlet this form belongs to.
     */
    private SeasonsSmiley_N240_320 midlet;
    /**
     * Builds the form with the name field, the OK and Cancel commands and an error Alert
     * @param midlet
     */
    NameEntryForm(SeasonsSmiley_N240_320 midlet) {
        super("Top Score");
        this.midlet = midlet;
        // create Alert in case we get an empty string     
        errorAlert = new Alert("Top Score");
        errorAlert.setString("Please enter your name.");
        errorAlert.setType(AlertType.ERROR);
        // The alert shows for one second and then returns to this form.
        errorAlert.setTimeout(1000);
        // create a text field to enter name into
        nameField = new TextField("Enter your name", "", 8, TextField.ANY);
        // init Commands
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        // add objects to the form
        this.append(nameField);
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);
        this.setCommandListener(this);
    }
    /**
     * Handles the OK and Cancel commands.
     * @param command
     * @param displayable
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            //Ok command is pressed check for empty string value 
            if (nameField.getString().equals("")) {
                midlet.display.setCurrent(errorAlert, this);
            } else {
                //put the new entry in the last slot of the table
                HighScores.scores[5] = midlet.gameCanvas.score;
                HighScores.names[5] = nameField.getString();
                //resort them
                HighScores.sort(HighScores.names, HighScores.scores);
                //clear up memory. 
                nameField = null;
                // cancelCommand is kept here, unlike in the cancel path.
                okCommand = null;
                //done. Ask whether to submit the score. 
                midlet.display.setCurrent(midlet.mainCanvas);
                midlet.mainCanvas.state = "wannacompete";
                midlet.mainCanvas.menuSelectedItem = 0;
            }
        } else if (command == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nameField = null;
            //done. Ask whether to submit the score. 
            midlet.mainCanvas.state = "wannacompete";
            midlet.mainCanvas.menuSelectedItem = 0;
            midlet.display.setCurrent(midlet.mainCanvas);
        }
    }
}
