// Stand-in for com.arthenica.ffmpegkit.FFmpegKit of FFmpegKit (not served by the registry here).
// execute(command) splits the command into arguments (on spaces, keeping 'single' or "double" quoted
// parts together, as FFmpegKit does) and runs Debian's /usr/bin/ffmpeg with them, blocking until it
// ends; the session holds the exit code and the whole log.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike FFmpegKit, which runs its bundled FFmpeg library inside the app's own process, execute
 * starts an external process. It reads all merged output before waiting for the exit. A failure to
 * start comes back as return code 1, with the error message as the log.
 */
public class FFmpegKit {
    static final String EXECUTABLE = "/usr/bin/ffmpeg";

    private FFmpegKit() {}

    public static FFmpegSession execute(String command) {
        List<String> arguments = parseArguments(command);
        List<String> processArguments = new ArrayList<>();
        processArguments.add(EXECUTABLE);
        processArguments.addAll(arguments);
        try {
            ProcessBuilder builder = new ProcessBuilder(processArguments);
            builder.redirectErrorStream(true);
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process process = builder.start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int exit = process.waitFor();
            return new FFmpegSession(new ReturnCode(exit), output);
        } catch (IOException e) {
            return new FFmpegSession(new ReturnCode(1), String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new FFmpegSession(new ReturnCode(ReturnCode.CANCEL), "interrupted");
        }
    }

    private static List<String> parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (int i = 0; i < command.length(); i++) {
            char ch = command.charAt(i);
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                } else {
                    current.append(ch);
                }
            } else if (ch == '\'' || ch == '"') {
                quote = ch;
                inArgument = true;
            } else if (ch == ' ') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(ch);
                inArgument = true;
            }
        }
        if (inArgument) arguments.add(current.toString());
        return arguments;
    }
}
