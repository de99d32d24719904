package com.talsalin.browser.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Runs commands through an "su" or "sh" process that is fed on stdin. All calls block until that
 * process exits.
 */
public class ShellRunner {
    public static final String LINE_BREAK = "\n";
    public static final String SU_COMMAND = "su";
    public static final String SH_COMMAND = "sh";
    public static final String EXIT_COMMAND = "exit\n";
    /**
     * Disallow creating instances.
     */
    private ShellRunner() {
        // Also stops instantiation through reflection, not just through normal calls.
        throw new AssertionError();
    }
    /**
     * Check if you have the ROOT rights on device.
     *
     * @return true if you have obtained the ROOT rights otherwise false.
     */
    public static boolean isRootAvailable() {
        // Succeeds only if su starts and actually runs the echo. A missing su binary or a denied
        // request leaves the exit code at -1 or non-zero.
        CommandResult result = runCommandWithOptions("echo root", true, false);
        if (result.exitCode == 0) {
            return true;
        }
        return false;
    }
    /**
     * Execute a command and read its output.
     *
     * @param command the command to run.
     * @param asRoot  whether to run the command with root. It determines the
     *                command is executed with "su" or "sh" command.
     * @return the exit code with the output and error output of the command.
     */
    public static CommandResult runCommand(String command, boolean asRoot) {
        return execShell(new String[]{command}, asRoot, true);
    }
    /**
     * Execute a command.
     *
     * @param command      the command to run.
     * @param asRoot       whether to run the command with root. It determines the
     *                     command is executed with "su" or "sh" command.
     * @param containsRead whether to read the output and error output of the command.
     * @return the exit code, with {@code CommandResult#output} and
     * {@code CommandResult#errorOutput} only if {@code containsRead == true}.
     */
    public static CommandResult runCommandWithOptions(String command, boolean asRoot, boolean containsRead) {
        return execShell(new String[]{command}, asRoot, containsRead);
    }
    /**
     * Execute a list of commands and read their output.
     *
     * @param commands the commands to run.
     * @param asRoot   whether to run the command with root. It determines the
     *                 command is executed with "su" or "sh" command.
     * @return the exit code with the output and error output of the commands.
     */
    public static CommandResult runCommands(List<String> commands, boolean asRoot) {
        return execShell(
                commands == null ? null : commands.toArray(new String[]{}), asRoot, true);
    }
    /**
     * Execute a list of commands.
     *
     * @param commands     the commands to run.
     * @param asRoot       whether to run the command with root. It determines the
     *                     command is executed with "su" or "sh" command.
     * @param containsRead whether to read the output and error output of the
     *                     command.
     * @return the exit code, with {@code CommandResult#output} and
     * {@code CommandResult#errorOutput} only if {@code containsRead == true}.
     */
    public static CommandResult runCommandsWithOptions(List<String> commands, boolean asRoot, boolean containsRead) {
        return execShell(
                commands == null ? null : commands.toArray(new String[]{}), asRoot, containsRead);
    }
    /**
     * Execute a array of commands and read their output.
     *
     * @param commands the commands to run.
     * @param asRoot   whether to run the command with root. It determines the
     *                 command is executed with "su" or "sh" command.
     * @return the exit code with the output and error output of the commands.
     */
    public static CommandResult runCommandArray(String[] commands, boolean asRoot) {
        return execShell(commands, asRoot, true);
    }
    /**
     * Execute the array of commands. An exit command is written after them.
     *
     * @param commands     the array of commands.
     * @param asRoot       whether to run the command with root. It determines the
     *                     command is executed with "su" or "sh" command.
     * @param containsRead whether to read the output and error output of the
     *                     command.
     * @return the exit code, with {@code CommandResult#output} and
     * {@code CommandResult#errorOutput} only if {@code containsRead == true};
     * exit code -1 if no command was given or the commands could not be run.
     */
    public static CommandResult execShell(
            String[] commands, boolean asRoot, boolean containsRead) {
        // A null or empty command set never starts a process.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        // Stays -1 whenever starting, writing or waiting fails, so callers see -1 for "did not
        // run".
        int exitCode = -1;
        Process process = null;
        BufferedReader reader = null;
        BufferedReader errorReader = null;
        DataOutputStream os = null;
        StringBuilder successResult, errorResult;
        successResult = errorResult = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? SU_COMMAND : SH_COMMAND);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, and the remaining commands still run.
                if (command == null) continue;
                os.write(command.getBytes());
                // Each command is terminated with a newline so the shell executes it as a separate
                // line.
                os.writeBytes(LINE_BREAK);
                os.flush();
            }
            // Without the trailing exit the shell would keep waiting on stdin, and waitFor would
            // never return.
            os.writeBytes(EXIT_COMMAND);
            os.flush();
            // Both outputs are read while the process runs, the errors on a second thread, so that
            // a full pipe never stops it; without containsRead they are read and dropped.
            String line;
            successResult = new StringBuilder();
            errorResult = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader =
                    new BufferedReader(new InputStreamReader(process.getErrorStream()));
            Thread errorThread = readInBackground(errorReader, errorResult);
            while ((line = reader.readLine()) != null) successResult.append(line);
            errorThread.join();
            exitCode = process.waitFor();
            if (!containsRead) {
                successResult = errorResult = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
                if (reader != null) reader.close();
                if (errorReader != null) errorReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, so no shell process is left behind after a failure.
            if (process != null) process.destroy();
        }
        return new CommandResult(exitCode,
                successResult == null ? null : successResult.toString(),
                errorResult == null ? null : errorResult.toString());
    }
    private static Thread readInBackground(final BufferedReader reader, final StringBuilder result) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String line;
                    while ((line = reader.readLine()) != null) result.append(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        return thread;
    }
    /**
     * Encapsulate {@code CommandResult#exitCode} and its
     * {@code CommandResult#output} and {@code CommandResult#errorOutput}.
     */
    public static class CommandResult {
        public int exitCode;
        public String output;
        public String errorOutput;

        /**
         * Output and error output stay null, as they do when reading was not requested.
         */
        public CommandResult(int exitCode) {
            this.exitCode = exitCode;
        }

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }
}
