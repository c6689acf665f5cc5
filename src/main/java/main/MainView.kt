package main

/** The main screen as the shared error callbacks see it (the referral failure dialog, case 17). */
interface MainView
