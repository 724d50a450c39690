package app.util2

import androidx.lifecycle.MutableLiveData
import app.events.UserUpdatedEvent

/** The latest change that the user repository made to a portal's users. */
val userChangeEvents = MutableLiveData<UserUpdatedEvent>()
