/*
 * Each destination is an object carrying its route pattern, and the sealed class keeps the set
 * closed. Destinations with {placeholders} add createRoute, which must build a string matching
 * that pattern.
 */
package com.ralvotec.app.presentation.navigation

sealed class Screen(val route: String) {
    // Auth flow
    object Welcome           : Screen("welcome")
    object Onboarding        : Screen("onboarding?phone={phone}") {
        /**
         * With the default, the result is "onboarding?phone=", which has an empty query value.
         */
        fun createRoute(phone: String = "") = "onboarding?phone=$phone"
    }
    object Login             : Screen("login")

    // Main app
    object Dashboard         : Screen("dashboard")
    object Courses           : Screen("courses")
    object CourseDetail      : Screen("course_detail/{courseId}") {
        fun createRoute(courseId: Long) = "course_detail/$courseId"
    }
    object AddEditCourse     : Screen("add_edit_course?courseId={courseId}") {
        /**
         * A null id is written as -1, so createRoute() gives "add_edit_course?courseId=-1" and the
         * argument is always numeric.
         */
        fun createRoute(courseId: Long? = null) =
            "add_edit_course?courseId=${courseId ?: -1}"
    }
    object Library           : Screen("library")
    object Notes             : Screen("notes")
    object Premium           : Screen("premium")
    object Settings          : Screen("settings")
    object Admin             : Screen("admin")
    object AdminLogin        : Screen("admin_login")
    object LessonDetail      : Screen("lesson_detail/{lessonId}") {
        fun createRoute(lessonId: Long) = "lesson_detail/$lessonId"
    }
    object AddEditLesson     : Screen("add_edit_lesson/{courseId}?lessonId={lessonId}") {
        /**
         * courseId is a required path segment and lessonId follows the same -1 rule, so
         * createRoute(5) gives "add_edit_lesson/5?lessonId=-1".
         */
        fun createRoute(courseId: Long, lessonId: Long? = null) =
            "add_edit_lesson/$courseId?lessonId=${lessonId ?: -1}"
    }
    object Timetable         : Screen("timetable")
    object Tasks             : Screen("tasks")
    object Flashcards        : Screen("flashcards/{lessonId}") {
        fun createRoute(lessonId: Long) = "flashcards/$lessonId"
    }
}
