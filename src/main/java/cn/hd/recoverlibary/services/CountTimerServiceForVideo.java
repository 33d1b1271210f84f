package cn.hd.recoverlibary.services;

/**
 * The free preview of a video for a user who has not paid: after three seconds it broadcasts
 * ACTION_FINISHED, and stops.
 */
public class CountTimerServiceForVideo extends CountTimerService {
    private static final long PREVIEW_MILLIS = 3 * 1000;

    @Override
    protected long countMillis() {
        return PREVIEW_MILLIS;
    }

    @Override
    protected void onCounting(long millisUntilFinished) {
    }
}
