package base

import androidx.fragment.app.Fragment

/** The app's screens built on a plain Fragment. */
abstract class BaseFragment : Fragment()
