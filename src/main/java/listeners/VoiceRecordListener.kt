package listeners

/**
 * A screen that follows a voice recording: started (generating is true while the recording is
 * being prepared), cancelled, or sent.
 */
interface VoiceRecordListener {
    fun onRecordStart(generating: Boolean)
    fun onRecordCancel()
    fun onRecordSend()
}
