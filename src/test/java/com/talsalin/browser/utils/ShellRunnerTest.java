package com.talsalin.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ShellRunnerTest {

    /**
     * Output larger than a pipe holds, on either stream and whether it is kept or not, does not
     * stop the command: each call ends with the command's exit code.
     */
    @Test(timeout = 30000)
    public void largeOutputDoesNotStopTheCommand() {
        ShellRunner.CommandResult result = ShellRunner.runCommand("seq 100000; seq 100000 >&2; exit 3", false);
        assertEquals(3, result.exitCode);
        assertEquals(488895, result.output.length());
        assertEquals(488895, result.errorOutput.length());

        result = ShellRunner.runCommandWithOptions("seq 100000", false, false);
        assertEquals(0, result.exitCode);
        assertNull(result.output);
    }
}
