/*
 * Builds the app's navigation screen by screen. It first waits for the login and welcome
 * preference flows to emit, and picks a start destination from their values. It then hosts every
 * destination in a NavHost inside a Scaffold, and the Scaffold shows a bottom bar only while the
 * current route is one of the five tab routes. Each destination calls what its route function
 * returns for the shared NavHostController, passing the destination's scope and back stack entry.
 */
package com.ralvotec.app.presentation.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.presentation.theme.Indigo600

/**
 * The list order is the left-to-right tab order. Only these five routes make showBottomBar true.
 */
private val bottomNavItems = listOf(
    BottomNavItem(Screen.Dashboard, "Home", Icons.Filled.Home),
    BottomNavItem(Screen.Tasks, "Tasks", Icons.Filled.CheckCircle),
    BottomNavItem(Screen.Courses, "Courses", Icons.Filled.MenuBook),
    BottomNavItem(Screen.Timetable, "Schedule", Icons.Filled.CalendarMonth),
    BottomNavItem(Screen.Settings, "Settings", Icons.Filled.Settings),
)

@Composable
fun AppNavGraph(prefs: UserPreferences) {
    // An initial value of null separates "not read yet" from a stored false. Both values stay null
    // until their flow first emits.
    val isLoggedIn by prefs.isLoggedIn.collectAsState(initial = null)
    val showWelcome by prefs.showWelcomeScreen.collectAsState(initial = null)

    // Until both flows have emitted, only a spinner is drawn and the function returns. This keeps
    // the NavHost from being built with a start destination chosen from placeholder values.
    if (isLoggedIn == null || showWelcome == null) {
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            CircularProgressIndicator(color = Indigo600)
        }
        return
    }

    // Null is ruled out above, so "!= true" here means false. With isLoggedIn=false the start is
    // Login whatever showWelcome is; with true and true it is Welcome; with true and false it is
    // Dashboard.
    val startDest = when {
        isLoggedIn != true -> Screen.Login.route
        showWelcome == true -> Screen.Welcome.route
        else -> Screen.Dashboard.route
    }

    // The controller is created only after loading ends, because the early return above skips this
    // call while either value is null.
    val navController = rememberNavController()
    // Reading the back stack as state recomposes this function after each navigation, so
    // currentRoute and the bar's visibility follow the screen being shown.
    val navBackStack by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStack?.destination?.route

    // destination.route is the route string as registered, for example Screen.Notes.route. Notes,
    // Library or any detail screen therefore hides the bar, since those routes are not in
    // bottomNavItems.
    val showBottomBar = bottomNavItems.any { it.screen.route == currentRoute }

    Scaffold(
        bottomBar = {
            if (showBottomBar) NavigationBar { BottomBarItems(currentRoute, navController) }
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = startDest,
            modifier = Modifier.padding(padding),
        ) {
            // ── Auth / Onboarding ──
            composable(Screen.Login.route) {
                LoginRoute(navController)(this, it)
            }
            // phone is a string argument with an empty default, so the entry can still read it
            // when no phone is supplied.
            composable(Screen.Onboarding.route, arguments = listOf(navArgument("phone") { type = NavType.StringType; defaultValue = "" })) {
                OnboardingRoute(navController)(this, it)
            }
            composable(Screen.Welcome.route) {
                WelcomeRoute(navController)(this, it)
            }
            composable(Screen.AdminLogin.route) {
                AdminLoginRoute(navController)(this, it)
            }

            // ── Main ──
            composable(Screen.Dashboard.route) { DashboardRoute(navController)(this, it) }
            composable(Screen.Tasks.route) { TasksRoute(navController)(this, it) }
            composable(Screen.Courses.route) { CoursesRoute(navController)(this, it) }
            composable(Screen.Timetable.route) { TimetableRoute(navController)(this, it) }
            composable(Screen.Settings.route) { SettingsRoute(navController)(this, it) }
            composable(Screen.Notes.route) { NotesRoute(navController)(this, it) }
            composable(Screen.Library.route) { LibraryRoute(navController)(this, it) }
            composable(Screen.Premium.route) { PremiumRoute(navController)(this, it) }
            composable(Screen.Admin.route) { AdminRoute(navController)(this, it) }

            // ── Course ──
            composable(
                Screen.CourseDetail.route,
                arguments = listOf(navArgument("courseId") { type = NavType.LongType }),
            ) { CourseDetailRoute(navController)(this, it) }

            // ── Lesson ──
            composable(
                Screen.LessonDetail.route,
                arguments = listOf(navArgument("lessonId") { type = NavType.LongType }),
            ) { LessonDetailRoute(navController)(this, it) }

            // ── Add/Edit ──
            composable(
                Screen.AddEditCourse.route,
                arguments = listOf(navArgument("courseId") { type = NavType.LongType; defaultValue = -1L }),
            ) { AddEditCourseRoute(navController)(this, it) }

            // courseId has no default and must be supplied, while lessonId falls back to -1L when
            // it is left out.
            composable(
                Screen.AddEditLesson.route,
                arguments = listOf(
                    navArgument("courseId") { type = NavType.LongType },
                    navArgument("lessonId") { type = NavType.LongType; defaultValue = -1L },
                ),
            ) { AddEditLessonRoute(navController)(this, it) }

            // ── Flashcards ──
            composable(
                Screen.Flashcards.route,
                arguments = listOf(navArgument("lessonId") { type = NavType.LongType }),
            ) { FlashcardRoute(navController)(this, it) }
        }
    }
}

/**
 * The tabs of the bottom bar. A tab opens its screen as the only one above the start destination,
 * keeping each tab's state, and tapping the current tab does nothing.
 */
@Composable
private fun RowScope.BottomBarItems(currentRoute: String?, navController: NavHostController) {
    // Each icon has a null contentDescription, so the Text label is the only text each item gives.
    bottomNavItems.forEach { item ->
        NavigationBarItem(
            selected = currentRoute == item.screen.route,
            onClick = {
                if (currentRoute != item.screen.route) {
                    navController.navigate(item.screen.route) {
                        // findStartDestination() resolves to the graph's start, which is the
                        // Login, Welcome or Dashboard route picked at launch. Tab screens are
                        // therefore stacked directly above that entry, and the entries above it
                        // are saved before they are popped.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        // restoreState brings back the back stack that saveState stored for this
                        // tab, while launchSingleTop keeps a second copy of the tab's screen off
                        // the top of the stack.
                        restoreState = true
                    }
                }
            },
            icon = { Icon(item.icon, contentDescription = null) },
            label = { Text(item.label) },
            colors = NavigationBarItemDefaults.colors(selectedIconColor = Indigo600, selectedTextColor = Indigo600),
        )
    }
}
