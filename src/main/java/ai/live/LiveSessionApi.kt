/*
 * Operations on a session that is already open: send text, start or stop audio, close. The
 * startAudio handlers are optional. One receives two transcriptions, either of which may be null;
 * the other answers each function call with a response part.
 */
package ai.live

import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.FunctionResponsePart
import com.google.firebase.ai.type.Transcription

/** An open live session with the voice model: text in, audio conversation on and off, close. */
interface LiveSessionApi {
    suspend fun close()

    suspend fun sendText(text: String)

    suspend fun stopAudio()

    suspend fun startAudio(
        enableInterruptions: Boolean,
        transcriptHandler: ((Transcription?, Transcription?) -> Unit)?,
        functionCallHandler: ((FunctionCallPart) -> FunctionResponsePart)?,
    )
}
