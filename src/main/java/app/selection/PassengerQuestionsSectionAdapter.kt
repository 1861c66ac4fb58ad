/*
 * Shows one passenger-questions form section as a RecyclerView list: a title row, an optional
 * autofill button and one row per question, with the row kind chosen by the question's subtype.
 * The answers and the title are kept in adapter fields, not in the list items. Each bind reads its
 * answer from that map and sends every user edit out through onItemUpdate. Rows only show new
 * answers when one of the notify calls in setSectionAndSubmit, the autofill click or updateAnswer
 * rebinds them. submitSection or setSectionAndSubmit must run before binding, because
 * updateSection fills the answers, the title and the boolean group indices.
 */
package app.selection

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import app.binding.ButtonBinding
import app.binding.FormFieldBinding
import app.binding.ItemSwitchBinding
import app.binding.SelectionBinding
import app.binding.SingleTextBinding
import app.booking.presentation.findCountryCode
import app.booking.presentation.normalizePhoneNumber
import app.credits.PhoneNumberQuestionItem
import app.checkout.events.AutoFillEvent
import app.layouts.LayoutIds
import app.picker.PickerDialogFragment
import app.strings.StringIds
import app.time.DateConverter
import app.time.toEpochMillis
import app.tracking2.TrackerDispatcher
import app.ui.adapter.DiffListAdapter
import app.ui.components.ColorIds
import app.ui.components.Dimens
import app.ui.extensions.context
import app.ui.extensions.withClickableLinks
import theme.AppTheme
import ui.extensions.setItemBackground
import ui.extensions.setVisible
import app.ui.views.setupDropdown
import com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel
import com.raldevio.android.domain.models.Errorable
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.QuestionInputType
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * onItemUpdate receives every answer a row produces, keyed by question key. showDatePicker is
 * given a built picker to display. imeDoneEnabled lets the last text row offer a Done action.
 */
@Suppress("LongParameterList")
internal class PassengerQuestionsSectionAdapter(
    private val activity: FragmentActivity,
    private val tracker: TrackerDispatcher,
    private val onItemUpdate: (key: String, answer: PassengerAnswer) -> Unit,
    private val showDatePicker: (MaterialDatePicker<out Any>) -> Unit,
    private val onUrlClicked: (String) -> Unit,
    private val imeDoneEnabled: Boolean,
) : DiffListAdapter<PassengerQuestionsSectionAdapter.SectionItem>(SectionDiffCallback()) {

    /**
     * Bound only into the row at adapter position 0. Set by updateSection.
     */
    private var sectionTitle: String = ""
    /**
     * Answers by question key, read at bind time. It is replaced, never mutated, by updateSection,
     * the autofill click and updateAnswer, so DiffUtil never sees answer changes through the list
     * items.
     */
    private var answers: Map<String, PassengerAnswer> = emptyMap()

    /**
     * Question carries the question together with its optional error message. AutoFillButton
     * carries the answers to apply when the button is clicked.
     */
    internal interface SectionItem {
        data class Question(val question: Errorable<PassengerQuestion>) : SectionItem
        data class AutoFillButton(val autofillData: Map<String, PassengerAnswer>) : SectionItem
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_QUESTION = 1
        private const val VIEW_TYPE_SELECTION_QUESTION = 2
        private const val VIEW_TYPE_DATE_QUESTION = 3
        private const val VIEW_TYPE_TITLE = 4
        private const val VIEW_TYPE_GENERIC_AUTOFILL = 5
        private const val VIEW_TYPE_BOOLEAN = 6
        private const val VIEW_TYPE_PHONE = 7
    }

    /** Section's first boolean question index */
    private var firstBooleanIndex: Int = -1
    /** Section's last boolean question index */
    private var lastBooleanIndex: Int = -1

    /**
     * Builds the list as the optional autofill item followed by one item per question, in section
     * order. It lets DiffUtil decide which rows change, so a row whose item is equal keeps showing
     * answers from before the new map was stored.
     */
    internal fun submitSection(section: PassengerQuestionsViewModel.FormSection) {
        updateSection(section)

        val items = mutableListOf<SectionItem>()

        section.autoFillData?.let { autofillData ->
            items.add(SectionItem.AutoFillButton(autofillData))
        }

        items.addAll(section.passengerQuestions.map { question ->
            SectionItem.Question(question)
        })

        submitList(items)
    }

    /**
     * Same list as submitSection, but it first rebinds every row currently shown. The rows then
     * pick up the new answers and title even when DiffUtil finds the old and new items equal.
     */
    internal fun setSectionAndSubmit(section: PassengerQuestionsViewModel.FormSection) {
        updateSection(section)

        notifyItemRangeChanged(0, itemCount)

        val items = mutableListOf<SectionItem>()

        section.autoFillData?.let { autofillData ->
            items.add(SectionItem.AutoFillButton(autofillData))
        }

        items.addAll(section.passengerQuestions.map { question ->
            SectionItem.Question(question)
        })

        submitList(items)
    }

    /**
     * Must run before submitList. Binding reads answers, sectionTitle and the boolean indices
     * directly, and the group check can reject the section before any list is posted.
     */
    private fun updateSection(section: PassengerQuestionsViewModel.FormSection) {
        answers = section.answeredQuestions

        sectionTitle = section.sectionTitle

        // Both indices are positions within section.passengerQuestions, not adapter positions, and stay -1
        // when the section has no boolean question.
        firstBooleanIndex = section.passengerQuestions.indexOfFirst { it.data is PassengerQuestion.BooleanQuestion }
        lastBooleanIndex = section.passengerQuestions.indexOfLast { it.data is PassengerQuestion.BooleanQuestion }

        validateBooleanGroup(section)
    }

    /**
     * Fails fast, with IllegalArgumentException from require, unless all boolean questions sit
     * next to each other. The first/last styling in BooleanViewHolder depends on one unbroken
     * group.
     */
    private fun validateBooleanGroup(section: PassengerQuestionsViewModel.FormSection) {
        val count = section.passengerQuestions.count { it.data is PassengerQuestion.BooleanQuestion }

        if (count > 0) {
            // Span of the group, last minus first plus one. With booleans at 2, 3 and 4, the span
            // is 3 and matches the count. With booleans only at 2 and 4, the span is 3 against a
            // count of 2, and require throws.
            val expectedNumberOfItems = lastBooleanIndex - (firstBooleanIndex - 1)

            require(expectedNumberOfItems == count) {
                "Section has boolean questions but those are not " +
                    "grouped as expected. first index $firstBooleanIndex " +
                    "last index $lastBooleanIndex, count $count"
            }
        }
    }

    /**
     * Position 0 always gets the title type, whatever item the list holds there, and
     * onBindViewHolder binds sectionTitle to it instead of that item. All other positions are
     * typed by the item, and questions by their subtype.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_TITLE
        getItem(position) is SectionItem.AutoFillButton -> VIEW_TYPE_GENERIC_AUTOFILL
        else -> {
            when ((getItem(position) as SectionItem.Question).question.data) {
                is PassengerQuestion.TextQuestion -> VIEW_TYPE_TEXT_QUESTION
                is PassengerQuestion.SelectionQuestion -> VIEW_TYPE_SELECTION_QUESTION
                is PassengerQuestion.DateQuestion -> VIEW_TYPE_DATE_QUESTION
                is PassengerQuestion.BooleanQuestion -> VIEW_TYPE_BOOLEAN
                is PassengerQuestion.PhoneQuestion -> VIEW_TYPE_PHONE
            }
        }
    }

    /**
     * Each branch casts the item to the shape its holder expects. Boolean rows get first and last
     * flags by comparing the adapter position with the section-list index plus one. For example,
     * with firstBooleanIndex 2, the row at position 3 is styled as the group top.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> holder.bind((getItem(position) as SectionItem.Question).question, position)
            is SelectionViewHolder -> holder.bind((getItem(position) as SectionItem.Question).question)
            is DateViewHolder -> holder.bind((getItem(position) as SectionItem.Question).question)
            is TitleViewHolder -> holder.bindTitle(sectionTitle)
            is AutoFillViewHolder -> holder.bind((getItem(position) as SectionItem.AutoFillButton).autofillData)
            is BooleanViewHolder ->
                holder.bind(
                    (getItem(position) as SectionItem.Question).question,
                    position == firstBooleanIndex + 1,
                    position == lastBooleanIndex + 1,
                )
            is ComposeViewHolder -> holder.bind((getItem(position) as SectionItem.Question).question)
        }
    }

    /**
     * Date and selection rows share SelectionBinding. The else branch also produces the title
     * holder for VIEW_TYPE_TITLE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SELECTION_QUESTION -> SelectionViewHolder(SelectionBinding.inflate(inflater, parent, false))
            VIEW_TYPE_DATE_QUESTION -> DateViewHolder(SelectionBinding.inflate(inflater, parent, false))
            VIEW_TYPE_GENERIC_AUTOFILL -> AutoFillViewHolder(ButtonBinding.inflate(inflater, parent, false))
            VIEW_TYPE_BOOLEAN -> BooleanViewHolder(ItemSwitchBinding.inflate(inflater, parent, false))
            // The phone row has no XML layout: a bare ComposeView is created and filled with
            // content on each bind.
            VIEW_TYPE_PHONE -> ComposeViewHolder(ComposeView(parent.context))
            VIEW_TYPE_TEXT_QUESTION -> TextViewHolder(FormFieldBinding.inflate(inflater, parent, false))
            else -> TitleViewHolder(SingleTextBinding.inflate(inflater, parent, false))
        }
    }

    inner class TextViewHolder(private val binding: FormFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @Suppress("CyclomaticComplexMethod")
        fun bind(textQuestion: Errorable<PassengerQuestion>, position: Int) {
            val binding = binding
            // Watchers from an earlier binding of this recycled field are removed first. Otherwise
            // the setText below would report the restored answer under the previous question's
            // key.
            binding.inputField.clearTextWatchers()

            applyFooter(binding.titleText, textQuestion.data.footerInfo)
            binding.inputLayout.error = textQuestion.errorMessage
            binding.inputLayout.isErrorEnabled = !textQuestion.errorMessage.isNullOrBlank()

            // A non-empty error pulls focus to the field. When several rows have errors, the one
            // bound last holds focus.
            textQuestion.errorMessage?.let {
                if (it.isNotEmpty()) {
                    binding.inputLayout.requestFocus()
                }
            }

            val question = textQuestion.data as PassengerQuestion.TextQuestion
            // Optional questions get the localized suffix appended to their hint through
            // buildLabel.
            binding.inputLayout.hint = buildLabel(binding.context(), question.label, question.isOptional)
            question.isOptional

            binding.inputField.apply {
                inputType = when (question.inputType) {
                    QuestionInputType.EMAIL ->
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    QuestionInputType.PHONE -> InputType.TYPE_CLASS_PHONE
                    else -> InputType.TYPE_CLASS_TEXT
                }

                // Done is used when this is the last row and the flag allows it, or when the next
                // row is a phone question. For example, with itemCount 4, position 3 counts as
                // last. Otherwise imeOptions is left as it was.
                val isLast = position == itemCount - 1
                val hasDoneIme = isLast && imeDoneEnabled
                val nextQuestion = if (!isLast) getItem(position + 1) as? PassengerQuestionsSectionAdapter.SectionItem.Question else null
                val nextAnswerIsPhone = nextQuestion?.question?.data is PassengerQuestion.PhoneQuestion

                if (hasDoneIme || nextAnswerIsPhone) {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                }

                // The cursor is put after the restored text so that typing continues at its end.
                val answer = answers[question.key]

                if (answer != null) {
                    setText(answer.stringAnswer)
                    setSelection(length())
                } else {
                    setText(null)
                }

                // Each edit is sent trimmed, so "  abc " is stored as TextAnswer("abc"). The field
                // itself still shows the untrimmed text.
                addAfterTextChangedListener {
                    onItemUpdate(question.key, PassengerAnswer.TextAnswer(it.toString().trim()))
                }
            }
        }
    }

    /**
     * The text view only displays the chosen date. Picking happens in a MaterialDatePicker, and
     * each pick is sent through onItemUpdate.
     */
    inner class DateViewHolder(private val binding: SelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(dateQuestion: Errorable<PassengerQuestion>) {
            val binding = binding

            applyFooter(binding.helperTextTv, dateQuestion.data.footerInfo)
            binding.selectionLayout.error = dateQuestion.errorMessage
            binding.selectionLayout.isErrorEnabled = !dateQuestion.errorMessage.isNullOrBlank()
            binding.selectionLayout.endIconMode = TextInputLayout.END_ICON_NONE

            val question = dateQuestion.data as PassengerQuestion.DateQuestion
            binding.selectionLayout.hint = buildLabel(binding.context(), question.label, question.isOptional)

            binding.selectionTv.apply {
                // TYPE_NULL keeps the soft keyboard from opening when the field gains focus.
                inputType = InputType.TYPE_NULL

                var initialDate: LocalDate? = null

                val answer = answers[question.key]

                if (answer != null) {
                    // A stored answer for a date key is expected to be a DateAnswer with a
                    // non-null date. Any other answer type throws from the cast, and a null date
                    // throws from the !! below.
                    val date = (answer as PassengerAnswer.DateAnswer).date
                    initialDate = date
                    showDate(date!!)
                } else {
                    setText("")
                }

                // Both focus and click open a picker, so keyboard navigation into the field also
                // opens it. Each picker starts at the date that was stored when this row was
                // bound.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showDatePicker(createDatePicker(question.key, initialDate))
                    }
                }
                setOnClickListener {
                    showDatePicker(createDatePicker(question.key, initialDate))
                }
            }
        }

        /**
         * Starts in text-entry mode and preselects the stored date when there is one. The positive
         * button routes the selection through onDatePicked.
         */
        private fun createDatePicker(
            questionKey: String,
            initialDate: LocalDate?,
        ): MaterialDatePicker<Long> =
            MaterialDatePicker.Builder.datePicker()
                .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
                .setSelection(initialDate?.toEpochMillis())
                .build()
                .also { picker ->
                    picker.addOnPositiveButtonClickListener { selection ->
                        onDatePicked(questionKey, selection)
                    }
                    // A cancel dismisses with state loss allowed, so the dismissal does not throw
                    // if the activity state has already been saved.
                    picker.addOnCancelListener {
                        picker.dismissAllowingStateLoss()
                    }
                }

        /**
         * The picker's millis are converted using the device's current time zone, shown in the
         * field, then sent as a DateAnswer.
         */
        private fun onDatePicked(questionKey: String, selection: Long?) {
            val localDate = DateConverter.toLocalDate(selection!!, java.time.ZoneId.systemDefault())

            showDate(localDate)

            onItemUpdate(questionKey, PassengerAnswer.DateAnswer(localDate))
        }

        /**
         * The date is formatted in the locale's medium style, so the same date can read
         * differently on different devices.
         */
        private fun showDate(localDate: LocalDate) =
            binding.selectionTv.setText(
                DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.MEDIUM)
                    .format(localDate),
            )
    }

    inner class AutoFillViewHolder(private val binding: ButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(autoFillData: Map<String, PassengerAnswer>) {
            with(binding.button) {
                setText(itemView.context.getString(StringIds.autofillButton))
                setOnClickListener {
                    tracker.dispatchTrack(AutoFillEvent)
                    // Every autofill entry is first sent out individually, then merged into the
                    // local map, where autofill values replace existing answers that have the same
                    // key.
                    autoFillData.forEach { answer ->
                        onItemUpdate(answer.key, answer.value)
                    }
                    answers = answers + autoFillData
                    // Rebinds every row except position 0 so that the fields show the merged
                    // values. With itemCount 5, positions 1 to 4 are refreshed.
                    notifyItemRangeChanged(1, itemCount - 1)
                }
            }
        }
    }

    inner class SelectionViewHolder(private val binding: SelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(selectionQuestion: Errorable<PassengerQuestion>) {
            val binding = binding

            // A recycled view may still hold the adapter or click listeners from a question of the
            // other size, and only one of the two kinds is set again below.
            clearListeners(binding)

            applyFooter(binding.helperTextTv, selectionQuestion.data.footerInfo)
            binding.selectionLayout.error = selectionQuestion.errorMessage
            binding.selectionLayout.isErrorEnabled = !selectionQuestion.errorMessage.isNullOrBlank()
            binding.selectionTv.setupDropdown()

            val question = selectionQuestion.data as PassengerQuestion.SelectionQuestion
            binding.selectionLayout.hint = buildLabel(binding.context(), question.label, question.isOptional)

            // A single choice is selected and reported on every bind, and no listener is attached,
            // so the user cannot change it.
            if (question.choices.size == 1) {
                binding.selectionTv.setText(question.choices[0].label)
                onItemUpdate(question.key, PassengerAnswer.TextAnswer(question.choices[0].value))
                return
            }

            // answerKey is the value of the current choice. onChosen updates it, so a reopened
            // picker preselects the latest pick rather than the choice stored at bind time.
            val answer = answers[question.key]
            var answerKey = ""
            if (answer != null) {
                val choice = question.getChoiceForAnswer(answer)
                if (choice != null) {
                    answerKey = choice.value
                    binding.selectionTv.setText(choice.label, false)
                    // A stored answer that maps to a choice is sent out again as that choice's
                    // value on each bind. An answer that matches no choice leaves the field blank.
                    onItemUpdate(question.key, PassengerAnswer.TextAnswer(choice.value))
                } else {
                    binding.selectionTv.setText("", false)
                }
            } else {
                binding.selectionTv.setText("", false)
            }

            // The index refers to question.choices. Both the dropdown positions and the picker
            // result are treated as indices into that list.
            val onChosen: (Int) -> Unit = { index ->
                val choice = question.choices[index]

                onItemUpdate(question.key, PassengerAnswer.TextAnswer(choice.value))
                binding.selectionTv.setText(choice.label, false)
                answerKey = choice.value
            }

            // Six or more choices open a dialog picker. Fewer use an inline dropdown.
            if (question.choices.size >= 6) {
                binding.selectionTv.setOnClickListener { showPicker(binding, question, answerKey, onChosen) }
                binding.selectionLayout.setEndIconOnClickListener { showPicker(binding, question, answerKey, onChosen) }
            } else {
                // Labels are listed in choice order, so the dropdown position given to onChosen
                // matches the choice index.
                val adapter = ArrayAdapter(itemView.context, LayoutIds.dropdownItem, question.choices.map { it.label })
                binding.selectionTv.setAdapter(adapter)
                binding.selectionTv.setOnItemClickListener { _, _, position, _ -> onChosen.invoke(position) }
            }
        }

        private fun clearListeners(binding: SelectionBinding) {
            binding.selectionTv.setAdapter(null)
            binding.selectionTv.setOnClickListener(null)
            binding.selectionLayout.setEndIconOnClickListener(null)
        }

        private fun showPicker(
            binding: SelectionBinding,
            question: PassengerQuestion.SelectionQuestion,
            answerKey: String,
            onChosen: (Int) -> Unit,
        ) {
            // The LinkedHashMap keeps the choice order in the dialog. Choices sharing a value
            // collapse to one entry, and associate keeps the last label.
            val picker = PickerDialogFragment.newInstance(
                question.label,
                binding.context().getString(StringIds.pickerPositiveButton),
                binding.context().getString(StringIds.pickerNegativeButton),
                LinkedHashMap(
                    question.choices.associate { choice ->
                        choice.value to choice.label
                    },
                ),
                answerKey,
                true,
            )
            // The confirmed result is converted to an Int and used as an index into
            // question.choices.
            picker.setOnConfirmCallback { onChosen(it.toInt()) }
            picker.show(activity.supportFragmentManager, "PickerDialogFragment")
        }
    }

    /**
     * A null footer hides the view. Any other string, including an empty one, is shown with its
     * links routed to onUrlClicked.
     */
    private fun applyFooter(view: MaterialTextView, footer: String?) {
        // LinkMovementMethod makes spans in the footer respond to taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        if (footer != null) {
            view.setVisible(true)
            view.text = footer.withClickableLinks(onUrlClicked)
        } else {
            view.setVisible(false)
        }
    }

    inner class BooleanViewHolder(private val binding: ItemSwitchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(booleanQuestion: Errorable<PassengerQuestion>, isFirst: Boolean, isLast: Boolean) {
            val binding = binding

            binding.titleText.text = booleanQuestion.data.label
            applyFooter(binding.subtitleText, booleanQuestion.data.footerInfo)
            // Taps on the container and on the title also toggle the switch, so that the whole row
            // acts as the control.
            binding.contentContainer.setOnClickListener { binding.toggleSwitch.toggle() }
            binding.titleText.setOnClickListener { binding.toggleSwitch.toggle() }
            binding.subtitleText.setOnClickListener {
                // Only toggle when the click did not land on a link
                if (binding.subtitleText.selectionStart == -1 && binding.subtitleText.selectionEnd == -1) {
                    binding.toggleSwitch.toggle()
                }
            }

            val question = booleanQuestion.data as PassengerQuestion.BooleanQuestion

            // The listener is removed before the stored state is restored. Otherwise setting
            // isChecked would send an answer and start a transition during binding.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            val answer = answers[question.key]
            if (answer != null) {
                // A stored answer for a boolean key is expected to be a BooleanAnswer. The footer
                // is visible only while the switch is on.
                val answerValue = (answer as PassengerAnswer.BooleanAnswer).answer
                binding.toggleSwitch.isChecked = answerValue
                binding.subtitleText.setVisible(answerValue)
            } else {
                binding.toggleSwitch.isChecked = false
                binding.subtitleText.setVisible(false)
            }

            // Each toggle sends the new value and animates the footer's appearance or
            // disappearance within the container.
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                onItemUpdate(question.key, PassengerAnswer.BooleanAnswer(isChecked))
                TransitionManager.beginDelayedTransition(binding.contentContainer, AutoTransition())
                binding.subtitleText.setVisible(isChecked)
            }

            // Picks the top, middle, bottom or solo background from the flags. A group of one,
            // which is both first and last, gets the solo color.
            binding.applyHelperVisibility(isFirst, isLast)
        }

        @SuppressLint("WrongConstant")
        private fun ItemSwitchBinding.applyHelperVisibility(isFirst: Boolean, isLast: Boolean) {
            this@BooleanViewHolder.setItemBackground(
                isFirst,
                isLast,
                ColorIds.groupTop,
                ColorIds.groupMiddle,
                ColorIds.groupBottom,
                ColorIds.groupSolo,
            )

            // The divider is hidden under the last row of the group but keeps its space, because
            // it is invisible rather than gone.
            divider.isInvisible = isLast
        }
    }

    inner class TitleViewHolder(private val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String) {
            binding.messageText.text = title
            // A blank title hides the text view, so the row takes no visible room for untitled
            // sections.
            binding.messageText.setVisible(title.isNotBlank())
        }
    }

    inner class ComposeViewHolder(private val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView) {
        fun bind(phoneQuestion: Errorable<PassengerQuestion>) {
            // Content is replaced on every bind, and the stored answer is read when the
            // composition runs.
            composeView.setContent {
                AppTheme {
                    PhoneFieldContent(phoneQuestion)
                }
            }
        }

        @Composable
        private fun PhoneFieldContent(errorable: Errorable<PassengerQuestion>) {
            val question = errorable.data as PassengerQuestion.PhoneQuestion
            val answer = answers[question.key]
            val stringAnswer = answer?.stringAnswer.orEmpty()
            val label = question.label
            // The stored string is split into a country code and a local number through the
            // question's helpers. No answer gives an empty string.
            val countryCode = question.findCountryCode(stringAnswer)
            val countryCodes = question.countryCodes
            val phoneNumber = question.normalizePhoneNumber(stringAnswer)
            val error = errorable.errorMessage
            val modifier =
                Modifier.padding(
                    start = dimensionResource(Dimens.fieldPaddingHorizontal),
                    top = dimensionResource(Dimens.fieldPaddingTop),
                    end = dimensionResource(Dimens.fieldPaddingHorizontal),
                )
            val footer = (errorable.data as PassengerQuestion).footerInfo
            PhoneNumberQuestionItem(
                title = label,
                countryCodeSelected = countryCode,
                countryCodeOptions = countryCodes,
                value = phoneNumber,
                modifier = modifier,
                onUpdate = { onItemUpdate(question.key, PassengerAnswer.TextAnswer(it)) },
                errorText = error,
                supportingText = footer,
            )
        }
    }

    /**
     * For example, the label "Email" becomes "Email" followed by a space and the localized
     * optional suffix. Required questions keep the bare label.
     */
    private fun buildLabel(context: Context, label: String, isOptional: Boolean) =
        if (isOptional) {
            "$label ${context.getString(StringIds.optionalSuffix)}"
        } else {
            label
        }

    /**
     * Search starts at 1 because position 0 is always the title row. The autofill item is skipped
     * by the safe cast. An unknown key changes nothing.
     */
    fun updateAnswer(questionKey: String, answer: PassengerAnswer) {
        val position = (1 until itemCount).firstOrNull {
            (getItem(it) as? SectionItem.Question)?.question?.data?.key == questionKey
        } ?: -1

        if (position != -1) {
            // A new map is built from a copy of the old one, with this key added or replaced, and
            // swapped in.
            answers = answers.toMutableMap().apply {
                put(questionKey, answer)
            }

            // Only the matching row is rebound. Other rows keep whatever they last showed until
            // their own rebind.
            notifyItemChanged(position)
        }
    }

    /**
     * Questions count as the same item when their keys match, so a changed error message or
     * question content updates the row in place. Any other pairing is compared by equality, so
     * different autofill data counts as a new item.
     */
    class SectionDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
        /**
         * Data-class equality, so any change to the question, its error or the autofill map
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem) = oldItem == newItem

        override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem) =
            when {
                oldItem is SectionItem.Question && newItem is SectionItem.Question ->
                    oldItem.question.data.key == newItem.question.data.key
                else -> oldItem == newItem
            }
    }
}
