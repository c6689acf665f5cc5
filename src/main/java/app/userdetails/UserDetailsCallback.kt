package app.userdetails

/** The details form's value callbacks (0 first name, 1 last name, ...), by kind. */
typealias UserDetailsCallback = ValueHandler
