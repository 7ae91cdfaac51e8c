package main.walksy.lib.core.render.perf;

import main.walksy.lib.core.render.WLRenderSystem;
import main.walksy.lib.core.render.font.msdf.PixelTextBatch;
import main.walksy.lib.core.render.gpu.WLGpu;

public final class OffscreenPanelWarmup {
    private static boolean done;

    private OffscreenPanelWarmup() {
    }

    /** Builds the mod's own pipelines and the glass scratch texture once, so the first screen does not stall. */
    public static void runIfPending() {
        if (done) return;
        // done is set before the work, so a failure while building is not retried on a later call.
        done = true;
        WLGpu.pipeline(WLRenderSystem.GLASS_BLUR);
        WLGpu.pipeline(PixelTextBatch.PIPELINE);
        WLRenderSystem.glassScratch();
    }
}
