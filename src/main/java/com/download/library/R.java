package com.download.library;

public final class R {

    public static final class string {
        public static final int download_click_open = 2131755144;
        public static final int download_coming_soon_download = 2131755145;
        public static final int download_current_downloaded_length = 2131755146;
        public static final int download_current_downloading_progress = 2131755147;
        public static final int download_download_fail = 2131755148;
        public static final int download_file_download = 2131755149;
        public static final int download_paused = 2131755150;
        public static final int download_tips = 2131755151;
        public static final int download_trickter = 2131755152;
    }

    public static final class xml {
        public static final int download_files_public = 2131951616;
    }
}
