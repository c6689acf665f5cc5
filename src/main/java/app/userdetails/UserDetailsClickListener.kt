package app.userdetails

/** The details form's click handlers (3 save, 4 the clickable text, 5 birth date, 6 add credential). */
typealias UserDetailsClickListener = ClickHandler
