package cn.hd.recoverlibary.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a fixed command and collects what it prints.
 */
public class ExecShell {

    public enum SHELL_CMD {
        check_su_binary(new String[]{"which", "su"});

        final String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    /**
     * The lines the command printed, or null when it printed nothing or could not run.
     */
    public ArrayList<String> executeCommand(SHELL_CMD shellCmd) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec(shellCmd.command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
            in.close();
            process.waitFor();
        } catch (Exception e) {
            return null;
        }
        return lines.isEmpty() ? null : lines;
    }
}
