package server;

/**
 * Courses of the replacement server: hot courses, a course's detail, lessons and comments, the student's courses.
 */
public final class CourseApi {

    CourseApi(ApiServer server) {
    }
}
