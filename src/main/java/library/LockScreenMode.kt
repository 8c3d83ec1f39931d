package library

/** This represents the different mode in which the screen will be displayed*/
enum class LockScreenMode {
    /** Create mode */
    MODE_CREATE,

    /** Auth mode */
    MODE_AUTH,

    /** Check password mode */
    MODE_CHECK_PASSWORD;
}
