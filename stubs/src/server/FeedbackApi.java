package server;

/**
 * Feedback of the replacement server: the feedback types and the submissions.
 */
final class FeedbackApi {

    FeedbackApi(ApiServer server) {
    }
}
