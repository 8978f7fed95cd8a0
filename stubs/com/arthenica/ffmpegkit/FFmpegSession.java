// Stand-in for com.arthenica.ffmpegkit.FFmpegSession of FFmpegKit (not served by the registry here).
// The result of FFmpegKit.execute: the return code and ffmpeg's whole log (stdout and stderr).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;
    private final String logs;

    FFmpegSession(ReturnCode returnCode, String logs) {
        this.returnCode = returnCode;
        this.logs = logs;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getAllLogsAsString() {
        return logs;
    }

    public String getOutput() {
        return logs;
    }
}
