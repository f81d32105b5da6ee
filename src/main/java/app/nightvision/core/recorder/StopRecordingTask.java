package app.nightvision.core.recorder;

/** Stops the recorder on the renderer's thread (queued with RecordingFilter.runOnDraw). */
public class StopRecordingTask implements Runnable {
    public final RecordingFilter recorder;

    public StopRecordingTask(RecordingFilter recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.stopRecording();
    }
}
