/*
 * Shows a location search dialog. Text typed into the input goes to LocationSearchViewModel, and
 * the view model's list state, current-location header item and one-off events are drawn into a
 * ConcatAdapter-backed list. Picking a suggestion, or getting a LocationSelected event, passes the
 * source and location to the callback set through setResultCallback and dismisses the dialog.
 * Clearing the input passes null instead. Permission and location-settings requests run through
 * two activity-result launchers, whose results go back to the view model. queryWatcher is detached
 * around code-driven setText calls so those edits do not reach onQueryChanged.
 */
package com.raldevio.android.app.features.search

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.FormBinding
import app.booking.ui.LocationPermissionState
import app.booking.ui.SuggestionsSource
import app.core.ValueCallback
import app.recyclerview.GroupFooterSpacingDecoration
import app.resources.R
import app.search.tracking.ClickCurrentLocation as CurrentLocationSelected
import app.search.tracking.ViewAllowLocation as LocationPermissionRequested
import app.search.tracking.ViewAutocomplete
import app.tracking2.TrackerDispatcher
import app.ui.components.R as ComponentsR
import app.ui.extensions.FragmentUtils
import extensions.makeThemedSnackbar
import ui.extensions.setVisible
import com.raldevio.android.app.features.search.LocationSearchViewModel.ViewEvent as Action
import com.raldevio.android.app.features.search.LocationSearchViewModel.SearchResults as ViewState
import com.raldevio.android.domain.models.SearchLocation.FullLocation
import com.raldevio.android.domain.models.search.Suggestion
import com.raldevio.android.tracking.trackables.search.AllowLocationUse
import com.google.android.gms.common.api.ResolvableApiException
import com.raldevio.design.FormEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import search.adapters.CurrentLocationHeaderAdapter
import search.adapters.SectionHeaderAdapter
import search.adapters.SuggestionsAdapter
import search.ui.HiltFragment
import search.ui.SearchLocationType2 as SearchLocationType

class SearchDialogFragment : HiltFragment<FormBinding>() {

    companion object {
        private const val REQUEST_QUERY = "query"
        private const val REQUEST_SEARCH_ROLE = "search_role"
        private const val REQUEST_ORIGIN_ID = "origin_id"

        /**
         * Builds the dialog with its arguments. searchRole is stored through toString() and read
         * back with SearchLocationType.valueOf, so the two must round-trip. originId may be null
         * and is stored as null.
         */
        fun newInstance(
            query: String,
            searchRole: SearchLocationType,
            originId: String?,
        ): SearchDialogFragment {
            return SearchDialogFragment().apply {
                arguments = bundleOf(
                    REQUEST_QUERY to query,
                    REQUEST_SEARCH_ROLE to searchRole.toString(),
                    REQUEST_ORIGIN_ID to originId
                )
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_Search)
            }
        }
    }

    @Inject
    lateinit var tracker: TrackerDispatcher

    private val viewModel by viewModels<LocationSearchViewModel>()
    private var resultCallback: ValueCallback<Pair<SuggestionsSource, FullLocation>?>? = null
    private var queryWatcher: TextWatcher? = null
    /**
     * Created lazily once and reused by every showResults call, so the header keeps the item last
     * set from currentLocationButtonLiveData when the list is rebuilt.
     */
    private val locationSuggestionAdapter: CurrentLocationHeaderAdapter by lazy {
        createCurrentLocationItem()
    }

    /**
     * Both launchers are registered as field initializers because AndroidX requires registration
     * before the fragment reaches STARTED.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onPermissionsResult(it)
    }

    private val resolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        onResolutionResult(it)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FormBinding.inflate(inflater, container, false)

    /**
     * When visible, the layout gets END_ICON_CUSTOM with the clear drawable and click handler.
     * Otherwise END_ICON_NONE removes the icon.
     */
    private fun configureClearIcon(outerView: TextInputLayout, visible: Boolean) {
        outerView.endIconMode = if (visible) TextInputLayout.END_ICON_CUSTOM else TextInputLayout.END_ICON_NONE

        if (visible) {
            outerView.setEndIconDrawable(ComponentsR.drawable.CLEAR_ICON)
            outerView.setEndIconOnClickListener(::onClearClicked)
        }
    }

    /**
     * setText runs through queryWatcher, so the view model also receives an empty query. The
     * callback then gets null to report that the selection was cleared.
     */
    private fun onClearClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        binding.formInput.setText("")

        resultCallback?.onValue(null)
    }

    /**
     * Rebuilds the whole adapter on each state, with the current-location header always first.
     */
    private fun showResults(resultState: ViewState.Results) = with(binding) {
        listView.setVisible(true)
        hideLocationIcon()
        hideEmptyState()

        val concatAdapter = ConcatAdapter()

        concatAdapter.addAdapter(locationSuggestionAdapter)

        with(resultState.suggestionsSections) {
            // A lone QUERY_SEARCH section is added without a header. Any other shape, such as
            // recent searches plus popular destinations, gets a header per section. Only the
            // RECENT_SEARCHES header gets a clear action.
            if (size == 1 && first().suggestionsSource == SuggestionsSource.QUERY_SEARCH) {
                concatAdapter.addAdapter(buildSuggestionsItem(first().suggestions, first().suggestionsSource))
            } else {
                forEach { section ->
                    val suggestions = buildSuggestionsItem(section.suggestions, section.suggestionsSource)
                    val title = getString(section.suggestionsSource.titleRes)
                    val onClearClick: (() -> Unit)? = if (section.suggestionsSource == SuggestionsSource.RECENT_SEARCHES) ::openRecentSearches else null

                    concatAdapter.addAdapter(SectionHeaderAdapter(title, onClearClick))
                    concatAdapter.addAdapter(suggestions)
                }
            }
        }

        listView.adapter = concatAdapter
    }

    private fun openRecentSearches() {
        viewModel.clearRecentLocations()
    }

    private fun buildSuggestionsItem(listOfSuggestions: List<Parcelable>, suggestionsSource: SuggestionsSource): SuggestionsAdapter {
        // Items that are not Suggestion are dropped. The flag is true only when the role argument
        // equals ORIGIN.
        return SuggestionsAdapter(listOfSuggestions.filterIsInstance<Suggestion>(), arguments?.getString(REQUEST_SEARCH_ROLE) == SearchLocationType.ORIGIN.toString()).apply {
            onItemClick = { onSuggestionChosen(suggestionsSource, it) }
        }
    }

    /**
     * The view model records the choice before the callback runs and the dialog closes.
     */
    private fun onSuggestionChosen(source: SuggestionsSource, selectedItem: FullLocation) {
        viewModel.selectLocation(selectedItem)

        resultCallback?.onValue(source to selectedItem)

        dismiss()
    }

    private fun createCurrentLocationItem(): CurrentLocationHeaderAdapter {
        return CurrentLocationHeaderAdapter(LocationPermissionState.Hidden) {
            onUseCurrentLocation()
        }
    }

    /**
     * After tracking, nearby suggestions are refreshed. Any typed text is then cleared with the
     * watcher detached, so clearing does not send an empty query to onQueryChanged.
     */
    private fun onUseCurrentLocation() {
        tracker.dispatchTrack(CurrentLocationSelected)

        viewModel.refreshNearbySuggestions()

        val inputText = binding.formInput.text

        if (inputText != null && inputText.isNotEmpty()) {
            binding.formInput.removeTextChangedListener(queryWatcher)
            binding.formInput.setText("")
            binding.formInput.addTextChangedListener(queryWatcher)
        }
    }

    private fun showResolutionDialog(exception: ResolvableApiException) {
        // The lambda receives a Context as this and passes it on to launchResolution.
        FragmentUtils.runOnActiveContext(this@SearchDialogFragment) {
            launchResolution(exception, this)
        }
    }

    private fun launchResolution(exception: ResolvableApiException, context: Context) {
        val resolution = exception.resolution

        // The exception's PendingIntent is launched as an IntentSender. Its result arrives in
        // onResolutionResult.
        resolutionLauncher.launch(IntentSenderRequest.Builder(resolution).build())
    }

    private fun hideLoading() = with(binding) {
        // INVISIBLE keeps the frame's space in the layout.
        includedFrame.frame.visibility = View.INVISIBLE
    }

    private fun hideEmptyState() = with(binding) {
        includedLayout.root.setVisible(false)
    }

    private fun hideLocationIcon() = with(binding) {
        endImage.setVisible(false)
    }

    /**
     * Tracks true when at least one of the two requested permissions was granted. For example,
     * coarse granted with fine denied still counts as allowed. An empty map tracks false.
     */
    private fun onPermissionsResult(resultMap: Map<String, Boolean>) {
        tracker.dispatchTrack(
            AllowLocationUse(
                resultMap.values.any { it },
                AllowLocationUse.Origin.LOCATION_SEARCH,
            )
        )

        viewModel.refreshPermission()
    }

    private fun onResolutionResult(result: ActivityResult) {
        // Only RESULT_OK from the location-settings screen refreshes nearby suggestions, passing
        // true. Any other result leaves the list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refreshNearbySuggestions(true)
        }
    }

    fun setResultCallback(callback: ValueCallback<Pair<SuggestionsSource, FullLocation>?>?) {
        this.resultCallback = callback
    }

    private fun focusInputDelayed(view: FormEditText, delay: Long) {
        // delay is in milliseconds and is posted on the input view itself.
        view.postDelayed({
            focusAndShowKeyboard(view)
        }, delay)
    }

    private fun focusAndShowKeyboard(view: FormEditText) {
        view.requestFocus()
        FragmentUtils.showKeyboard(this, view)
    }

    /**
     * Routes view-model output: list state goes to handleViewState, the header item goes straight
     * to the lazy adapter, and one-off actions go to handleAction.
     */
    private fun observeViewModel() = with(viewModel) {
        viewStateLiveData.observe(this@SearchDialogFragment) {
            handleViewState(it)
        }

        currentLocationButtonLiveData.observe(this@SearchDialogFragment) {
            locationSuggestionAdapter.setItem(it)
        }

        eventLiveData.observe(this@SearchDialogFragment) {
            handleAction(it)
        }
    }

    private fun handleViewState(state: ViewState) {
        when (state) {
            is ViewState.Results -> showResults(state)
            is ViewState.NoResults -> showEmptyState()
            is ViewState.EmptyList -> showContent()
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowLoading -> showLoading()
            is Action.HideLoading -> hideLoading()
            is Action.ShowError -> showError(action.errorMessage)
            is Action.AskLocationPermission -> requestLocationPermission()
            is Action.AskToTurnOnLocation -> showResolutionDialog(action.exception)
            is Action.LocationSelected -> {
                // Unlike onSuggestionChosen, this path does not call selectLocation, because the
                // location comes from the view model.
                resultCallback?.onValue(action.source to action.location)

                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title bar is removed on the created dialog, in addition to STYLE_NO_TITLE set in
        // newInstance.
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the permission or settings screens tracks
        // another autocomplete view.
        requireArguments().getString(REQUEST_SEARCH_ROLE)?.also {
            tracker.dispatchTrack(ViewAutocomplete(SearchRoleMapper.toSearchRole(SearchLocationType.valueOf(it))))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ADJUST_RESIZE shrinks the dialog window for the keyboard. On API 30 and above, decor
        // fitting of system windows is also turned on.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.setDecorFitsSystemWindows(true)
        }

        // The role argument must be present. If it is missing, this line throws.
        val searchRole = SearchLocationType.valueOf(arguments?.getString(REQUEST_SEARCH_ROLE)!!)

        setupItemDecoration()
        setupCloseButton()
        setupInputField(searchRole)
        observeViewModel()

        val originId = arguments?.getString(REQUEST_ORIGIN_ID)

        // Only on first creation is the initial query passed to startSearch and written into the
        // input with the watcher detached, caret at the end. After recreation, startSearch gets no
        // query.
        if (savedInstanceState == null) {
            viewModel.startSearch(originId, searchRole, arguments?.getString(REQUEST_QUERY))

            arguments?.getString(REQUEST_QUERY)?.also {
                with(binding) {
                    formInput.removeTextChangedListener(queryWatcher)
                    formInput.setText(it)
                    formInput.setSelection(it.length.coerceAtLeast(0))
                    configureClearIcon(inputLayout, it.isNotEmpty())
                    formInput.addTextChangedListener(queryWatcher)

                    // Only a blank starting query focuses the input and shows the keyboard, after
                    // 400 ms.
                    if (it.isBlank()) {
                        focusInputDelayed(binding.formInput, 400)
                    }
                }
            }
        } else {
            viewModel.startSearch(originId, searchRole)
        }
    }

    private fun setupItemDecoration() = with(binding) {
        listView.addItemDecoration(
            GroupFooterSpacingDecoration(resources.getDimensionPixelSize(ComponentsR.dimen.row_spacing))
        )
    }

    private fun setupInputField(searchRole: SearchLocationType) {
        // The watcher is stored in queryWatcher so other methods can detach it during code-driven
        // edits. Each change toggles the clear icon and forwards the text.
        binding.formInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                configureClearIcon(binding.inputLayout, s != null && s.isNotEmpty())
                viewModel.onQueryChanged("$s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }.also { queryWatcher = it })

        // ORIGIN gets the Where_from hint, and every other role gets Where_to.
        if (searchRole == SearchLocationType.ORIGIN) {
            binding.inputLayout.hint = getString(R.string.Where_from)
        } else {
            binding.inputLayout.hint = getString(R.string.Where_to)
        }
    }

    private fun setupCloseButton() {
        binding.headerImage.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View?) {
        dismiss()
    }

    private fun showError(message: String) {
        binding.root.makeThemedSnackbar(message)
    }

    private fun showLoading() = with(binding.includedFrame.frame) {
        setVisible(true)
    }

    /**
     * Used for EmptyList: hides the list and shows includedLayout in its place.
     */
    private fun showContent() {
        hideLocationIcon()

        binding.listView.setVisible(false)
        binding.includedLayout.root.setVisible(true)
    }

    /**
     * Reuses showResults with no sections, so the list holds only the current-location header. It
     * then shows endImage again, which showResults had hidden.
     */
    private fun showEmptyState() {
        hideEmptyState()

        showResults(ViewState.Results(listOf()))

        binding.endImage.setVisible(true)
    }

    private fun requestLocationPermission() {
        tracker.dispatchTrack(LocationPermissionRequested)

        // Coarse and fine are requested together, and the combined result is handled in
        // onPermissionsResult.
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }
}

/** Header title of a suggestions section. */
private val SuggestionsSource.titleRes
    get() = when (this) {
        SuggestionsSource.NEARBY_SUGGESTIONS -> R.string.search_rebuild_nearby_suggestions_title
        SuggestionsSource.POPULAR_DESTINATIONS -> R.string.popular_destinations_title
        SuggestionsSource.RECENT_SEARCHES -> R.string.recent_searches_title
        // QUERY_SEARCH and VOICE_SEARCH share one title. A lone QUERY_SEARCH section never shows
        // it, because showResults adds no header in that case.
        SuggestionsSource.QUERY_SEARCH, SuggestionsSource.VOICE_SEARCH -> R.string.search_results_title
    }
