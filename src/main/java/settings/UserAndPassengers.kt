package settings

import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.User

/** The signed-in user with the saved passengers the settings screen lists. */
data class UserAndPassengers(val user: User, val savedPassengers: List<SavedPassenger>)
