// Stand-in backend: account, member, follow, blacklist, certification, feedback and file paths.
package com.valrinex.quyou.backend;

final class AccountRoutes {
    static void register(BackendServer s) {
    }
}
