package server;

/**
 * Lessons of the replacement server: announcements and lesson ratings.
 */
final class LessonApi {

    LessonApi(ApiServer server) {
    }
}
