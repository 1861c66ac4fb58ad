/*
 * Runs the trip-memory share flow: first a crop screen, then an image-share screen pushed on top
 * of it. It observes ShareTripMemoryViewModel's viewState to choose which fragment and toolbar to
 * show, and its viewEvents for loading and error feedback. Toolbar menu taps call back into the
 * view model through startCrop and onShareTapped. Back-stack changes swap the toolbar to match the
 * visible screen. Callers start the activity through createIntent, which supplies the image URI
 * and destination extras that the fragments read later.
 */
package com.raldevio.android.app.features.sharememory

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import databinding.ActivityShareTripMemoryBinding
import design.ShareAnimations
import design.ShareResources
import extensions.runOnActiveContext
import extensions.showSnackbar
import strings.CommonStrings
import res.ShareMenus
import res.TripsStrings
import ui.extensions.setVisible

internal class ShareTripMemoryActivity : ShareBaseActivity() {

    /**
     * Assigned in onCreate before any observer or listener can touch it.
     */
    private lateinit var binding: ActivityShareTripMemoryBinding
    private val viewModel by viewModels<ShareTripMemoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareTripMemoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeBackStack()
        observeViewModel()
    }

    private fun hideLoading() {
        binding.toolbar.isEnabled = false
        binding.loadingGroup.setVisible(false)
    }

    private fun observeBackStack() {
        // Restores the toolbar matching the screen left on top of the back stack
        supportFragmentManager.addOnBackStackChangedListener {
            // A count of zero means only the crop fragment remains. That fragment is replaced
            // rather than added to the back stack.
            if (supportFragmentManager.backStackEntryCount == 0) {
                setupInitialToolbar()
            } else {
                setupConfirmToolbar()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(this) {
            // Each state switches the fragment and the toolbar together, so the screen and its
            // menu stay consistent.
            when (it) {
                is ShareTripMemoryViewModel.ShareEvent.CropEvent -> {
                    showImageFragment()
                    setupInitialToolbar()
                }
                is ShareTripMemoryViewModel.ShareEvent.ShareImageEvent -> {
                    showImageShare(Uri.parse(it.shareImageUri))
                    setupConfirmToolbar()
                }
            }
        }
        // These events only affect loading visibility and snackbars; they never change which
        // fragment is shown.
        viewModel.viewEvents.observe(this) {
            when (it) {
                is ShareTripMemoryViewModel.ViewEvent.ShowLoading -> {
                    showLoading()
                }
                is ShareTripMemoryViewModel.ViewEvent.HideLoading -> {
                    hideLoading()
                }
                is ShareTripMemoryViewModel.ViewEvent.ShowError -> {
                    showError()
                }
            }
        }
    }

    private fun setupInitialToolbar() {
        // Builds the crop-stage toolbar. The menu is cleared before inflating so items from the
        // confirm toolbar do not pile up. The click listener returns true for every item,
        // including ones it does not handle.
        binding.toolbar.run {
            setTitle(CommonStrings.G6)
            setNavigationIcon(ShareResources.R)
            setNavigationOnClickListener {
                finish()
            }
            menu.clear()
            inflateMenu(ShareMenus.a)
            setOnMenuItemClickListener {
                if (it.itemId == TripsStrings.b) {
                    viewModel.startCrop()
                }
                true
            }
        }
    }

    private fun setupConfirmToolbar() {
        // Builds the confirm-stage toolbar, mirroring setupInitialToolbar but with a different
        // title, menu and action.
        binding.toolbar.run {
            setTitle(CommonStrings.I6)
            setNavigationIcon(ShareResources.R)
            setNavigationOnClickListener {
                finish()
            }
            menu.clear()
            inflateMenu(ShareMenus.c)
            setOnMenuItemClickListener {
                if (it.itemId == TripsStrings.f) {
                    viewModel.onShareTapped()
                }
                true
            }
        }
    }

    private fun showError() {
        binding.root.showSnackbar(getString(CommonStrings.B2))
    }

    private fun showLoading() {
        binding.toolbar.isEnabled = false
        binding.loadingGroup.setVisible(true)
    }

    private fun showImageFragment() {
        // This uses replace without addToBackStack, so a repeated CropEvent swaps the fragment
        // instead of stacking copies.
        supportFragmentManager.beginTransaction().run {
            // Throws if the extra is missing or is not a Uri. createIntent always puts a Uri under
            // this key.
            val imageUri = (intent.getParcelableExtra<Parcelable>(ARG_IMAGE_URI) as? Uri)!!
            replace(TripsStrings.P1, ShareFragment.newInstance(imageUri))
            commit()
        }
    }

    private fun showImageShare(uri: Uri) {
        runOnActiveContext {
            // The share screen is already shown
            if (supportFragmentManager.backStackEntryCount == 1) return@runOnActiveContext
            supportFragmentManager.beginTransaction().run {
                setCustomAnimations(
                    ShareAnimations.b,
                    ShareAnimations.d,
                    ShareAnimations.a,
                    ShareAnimations.c
                )
                // Throws if the extra is absent. createIntent always sets it.
                val destination: String = intent.getStringExtra(ARG_DESTINATION)!!
                add(TripsStrings.P1, ImageShareFragment.newInstance(uri, destination))
                // Back navigation pops this entry, which drops the count to zero; observeBackStack
                // then restores the initial toolbar.
                addToBackStack("ImageShareFragment")
                commit()
            }
        }
    }

    companion object {
        private const val ARG_IMAGE_URI = "ARG_IMAGE_URI"
        private const val ARG_ORIGIN = "ARG_ORIGIN"
        private const val ARG_DESTINATION = "ARG_DESTINATION"

        fun createIntent(context: Context, imageUri: Uri, origin: String, destination: String):
            Intent {
            // The image URI is stored as a Parcelable, which is how showImageFragment reads it
            // back.
            val intent = Intent(context, ShareTripMemoryActivity::class.java).apply {
                putExtra(ARG_IMAGE_URI, imageUri)
                putExtra(ARG_ORIGIN, origin)
                putExtra(ARG_DESTINATION, destination)
            }
            return intent
        }
    }
}
