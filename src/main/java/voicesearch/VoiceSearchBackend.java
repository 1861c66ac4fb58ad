/*
 * The voice search's two generative backends, plus UNKNOWN as a third value.
 */
package voicesearch;

/** Which generative AI backend the voice search uses (remote config "backend"; VoiceSearchBackendAdapter maps the names). */
public enum VoiceSearchBackend {
    GOOGLE_AI,
    VERTEX_AI,
    UNKNOWN
}
