// Stand-in backend: video, album and comment paths (placeholder).
package com.valrinex.quyou.backend;

final class VideoRoutes {
    static void register(BackendServer s) {
    }
}
