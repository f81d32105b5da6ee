package app.nightvision.core.recorder;

import java.io.IOException;

/**
 * Starts the recorder on the renderer's thread (queued with RecordingFilter.runOnDraw). A
 * failure to open the encoder or the file is printed and leaves the recorder stopped.
 */
public class StartRecordingTask implements Runnable {
    public final RecordingFilter recorder;
    public final String path;
    public final int width;
    public final int height;

    public StartRecordingTask(RecordingFilter recorder, String path, int width, int height) {
        this.recorder = recorder;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            recorder.startRecording(path, width, height);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
