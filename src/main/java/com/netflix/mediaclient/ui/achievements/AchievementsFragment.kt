/*
 * Shows the achievements screen. It inflates the layout, checks that the required child views
 * exist, and wraps them in a binding whose optional parts may be null. A view model scoped to the
 * hosting activity supplies LiveData for the full list, the unlocked and locked sublists, the
 * earned/total count and loading events. Each setup method attaches an Epoxy controller to one
 * recycler view and observes one of these streams. Every state update feeds the controller first
 * and then toggles the matching list and title, dimming titles while offline.
 */
package com.netflix.mediaclient.ui.achievements

import android.icu.text.MessageFormat
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.Base
import binding.ListTitleBinding
import binding.AchievementsFragmentBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.nfgsdk.R
import app.achievements2.AchievementsRepoFactory
import app.achievements2.AchievementsRepository
import unnamed.StringTable

class AchievementsFragment : NetflixFragment() {

  /**
   * Assigned in onCreateView only when the fragment has an activity. Every observer setup and
   * onNetworkChange read it, so they must run after that assignment.
   */
  private lateinit var viewModel: AchievementsViewModel
  private lateinit var binding: AchievementsFragmentBinding
  /**
   * Looked up by id outside the binding, so it stays null if the layout lacks it. Only the Loading
   * and Loaded events show or hide it.
   */
  private var loadingView: ProgressBar? = null
  /**
   * Built from the fragment arguments and passed to the full-list and unlocked controllers. The
   * locked controller does not receive it.
   */
  private var recentIds: HashSet<String>? = null

  /**
   * Obtained once per fragment instance and handed to the view model factory. It is only used if
   * the activity-scoped view model does not exist yet.
   */
  private val dependencies: AchievementsRepository = AchievementsRepoFactory.getAchievementsRepository()

  // cache — loaded once from integer resource
  private val offlineOpacity: Float by lazy { loadOfflineOpacity() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {

    // The double-bang throws if the fragment has no arguments; newInstance always sets a Bundle.
    // The stored list may itself be null, in which case recentIds stays null.
    recentIds = readRecentAchievementIds(arguments!!)?.toHashSet()

    val view = inflater.inflate(R.layout.achievements_fragment, container, false)
    // id of the required view that is reported when it is missing
    var missingId = R.id.achievement_count
    // Before each required lookup, missingId is set to that view's id, so the exception at the end
    // names the first required view that was not found. Required views are the count text, the
    // trophy, the back button, the body and the centered logo.
    val achievementCountView = ViewBindings.findChildViewById<NetflixTextView>(view, missingId)
    if (achievementCountView != null) {
      missingId = R.id.achievement_count_trophy
      if (ViewBindings.findChildViewById<NetflixImageView>(view, missingId) != null) {
        // Optional view, so it is fetched without updating missingId. A null here only disables
        // the full list.
        val allRecyclerView =
          ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.all_achievements_recycler_view)
        missingId = R.id.back_button
        val backButton = ViewBindings.findChildViewById<NetflixImageView>(view, missingId)
        if (backButton != null) {
          missingId = R.id.body
          if (ViewBindings.findChildViewById<NetflixTextView>(view, missingId) != null) {
            missingId = R.id.centered_logo
            if (ViewBindings.findChildViewById<NetflixImageView>(view, missingId) != null) {
              // The found view is cast to NetflixTextView, so a view of another type throws a
              // ClassCastException. The same view fills both binding slots.
              val lockedTitle = ViewBindings.findChildViewById<View>(view, R.id.list_title_locked)?.let {
                val titleView = it as NetflixTextView
                ListTitleBinding(titleView, titleView)
              }
              val unlockedTitle = ViewBindings.findChildViewById<View>(view, R.id.list_title_unlocked)?.let {
                val titleView = it as NetflixTextView
                ListTitleBinding(titleView, titleView)
              }
              val lockedRecyclerView =
                ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.locked_achievements_recycler_view)
              val offlineGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.offline_group)
              // Assumes the inflated root is a NestedScrollView; any other root type fails the
              // cast.
              val root = view as NestedScrollView
              val sublistTitlesContainer =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.sublist_titles_container)
              val unlockedRecyclerView =
                ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.unlocked_achievements_recycler_view)
              binding = AchievementsFragmentBinding(
                root,
                achievementCountView,
                allRecyclerView,
                backButton,
                lockedTitle,
                unlockedTitle,
                lockedRecyclerView,
                offlineGroup,
                sublistTitlesContainer,
                unlockedRecyclerView
              )

              // the loading view is looked up outside the binding
              loadingView = root.findViewById(R.id.loading_view)

              // Scoping to the activity means the same view model instance survives re-creation of
              // this fragment's view.
              activity?.let {
                viewModel = ViewModelProvider(
                  it,
                  AchievementsViewModelFactory(dependencies)
                ).get(AchievementsViewModel::class.java)
              }

              binding.backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
              }

              // All observers use viewLifecycleOwner, so they are removed when the view is
              // destroyed.
              observeNavigation()
              observeAchievementCount()
              setupAllAchievementsList()
              setupSections()

              // The retained view model still holds earlier data after re-creation, so a fetch
              // happens only on a fresh start.
              if (savedInstanceState == null) {
                viewModel.fetchAchievements()
              }

              // Pushes the current connectivity right away, so offline styling is applied before
              // the first data arrives.
              onNetworkChange()
              return binding.root
            }
          }
        }
      }
    }
    // Reached only when a required view is missing. The message joins the decoded prefix with the
    // resource name of missingId.
    throw NullPointerException(AchievementsState.decryptString("") + view.resources.getResourceName(missingId))
  }

  /**
   * Passes true when not connected, meaning offline. It can be called again on connectivity
   * changes, but only after onCreateView has assigned viewModel.
   */
  fun onNetworkChange() {
    viewModel.handleNetworkChange(!ContextUtil.isConnected(activity))
  }

  private fun setupAllAchievementsList() {
    // Returns silently when the layout has no full list; the sublist titles are then never
    // attached.
    val allRecyclerView = binding.allAchievementsRecyclerView ?: return
    // Only this controller receives the third argument true.
    val controller = AchievementsEpoxyController(requireContext(), recentIds, true)
    allRecyclerView.setAdapter(controller.getAdapter())
    allRecyclerView.addItemDecoration(GlowShadowItemDecoration(requireContext()))

    // Attach the sublist titles to the full list
    binding.sublistTitlesContainer?.let { titlesContainer ->
      SublistTitlesController(titlesContainer, controller).attach(allRecyclerView)
    }

    // The same allAchievements stream is also observed in setupSections to drive the offline
    // group.
    viewModel.allAchievements.observe(viewLifecycleOwner, Observer { state ->
      bindAchievements(controller, allRecyclerView, state)
    })
  }

  private fun bindAchievements(
    controller: AchievementsEpoxyController,
    recyclerView: EpoxyRecyclerView,
    state: AchievementsState
  ) {
    // Data goes to the controller before visibility is decided, so the list is populated by the
    // time it is shown.
    controller.setData(state)
    val titlesContainer = binding.sublistTitlesContainer
    updateVisibility(state, recyclerView, titlesContainer)
  }

  private fun setupSections() {
    val offlineGroup = binding.offlineGroup
    offlineGroup?.let {
      viewModel.allAchievements.observe(viewLifecycleOwner, Observer { state ->
        updateOfflineGroupVisibility(it, state)
      })
    }

    // ListTitleBinding for unlocked: sets text and contentDescription
    val unlockedTitleBinding = binding.listTitleUnlocked
    // A missing title view skips both the text and the accessibility description.
    unlockedTitleBinding?.title?.apply {
      text = getString(R.string.achievement_list_title_unlocked)
      contentDescription = getString(R.string.achievement_list_title_unlocked_a11y)
    }

    // ListTitleBinding for locked: sets text and contentDescription
    val lockedTitleBinding = binding.listTitleLocked
    lockedTitleBinding?.title?.apply {
      text = getString(R.string.achievement_list_title_locked)
      contentDescription = getString(R.string.achievement_list_title_locked_a11y)
    }

    // The unlocked and locked sublists scroll horizontally, unlike the full list, which keeps the
    // layout's own manager.
    binding.unlockedAchievementsRecyclerView?.let { unlockedRecyclerView ->
      unlockedRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      val controller = AchievementsEpoxyController(requireContext(), recentIds)
      unlockedRecyclerView.setAdapter(controller.getAdapter())
      unlockedRecyclerView.addItemDecoration(GlowShadowItemDecoration(requireContext()))
      viewModel.unlockedAchievements.observe(viewLifecycleOwner, Observer { state ->
        bindUnlocked(controller, unlockedRecyclerView, state)
      })
    }

    binding.lockedAchievementsRecyclerView?.let { lockedRecyclerView ->
      lockedRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      // Built without recentIds and without the glow decoration that the other two lists get.
      val controller = AchievementsEpoxyController(requireContext())
      lockedRecyclerView.setAdapter(controller.getAdapter())
      viewModel.lockedAchievements.observe(viewLifecycleOwner, Observer { state ->
        bindLocked(controller, lockedRecyclerView, state)
      })
    }
  }

  /**
   * Differs from bindLocked only in which title it toggles alongside the list.
   */
  private fun bindUnlocked(
    controller: AchievementsEpoxyController,
    recyclerView: EpoxyRecyclerView,
    state: AchievementsState
  ) {
    controller.setData(state)
    val titlesContainer = binding.listTitleUnlocked
    updateVisibility(state, recyclerView, titlesContainer?.title)
  }

  private fun bindLocked(
    controller: AchievementsEpoxyController,
    recyclerView: EpoxyRecyclerView,
    state: AchievementsState
  ) {
    controller.setData(state)
    val titlesContainer = binding.listTitleLocked
    updateVisibility(state, recyclerView, titlesContainer?.title)
  }

  /**
   * @param className the RecyclerView whose visibility should be toggled alongside [titles].
   */
  private fun updateVisibility(
    state: AchievementsState,
    className: RecyclerView?,
    titles: View?
  ) {
    // Example: an empty list hides both the list and its title. A non-empty list while offline
    // shows both, and sets only the title's alpha to offlineOpacity; the recycler's alpha is left
    // unchanged here.
    val shouldHideContent = state.achievements.isEmpty()
    titles?.let {
      it.visibility = if (shouldHideContent) View.GONE else View.VISIBLE
      it.alpha = if (state.offline) offlineOpacity else 1f
    }
    className?.visibility = if (shouldHideContent) View.GONE else View.VISIBLE
  }

  private fun observeNavigation() {
    viewModel.navigateTo.observe(
      viewLifecycleOwner,
      Observer { event ->
        when (event) {
          // Dims the three lists and the sublist titles to 0.4, disables them and shows the
          // spinner. Loaded reverses each of these steps.
          AchievementsViewModel.Event.Loading -> {
            binding.allAchievementsRecyclerView?.apply {
              alpha = 0.4f
              isEnabled = false
            }
            binding.unlockedAchievementsRecyclerView?.apply {
              alpha = 0.4f
              isEnabled = false
            }
            binding.lockedAchievementsRecyclerView?.apply {
              alpha = 0.4f
              isEnabled = false
            }
            binding.sublistTitlesContainer?.apply {
              alpha = 0.4f
              isEnabled = false
            }
            loadingView?.visibility = View.VISIBLE
          }
          AchievementsViewModel.Event.Loaded -> {
            binding.allAchievementsRecyclerView?.apply {
              alpha = 1f
              isEnabled = true
            }
            binding.unlockedAchievementsRecyclerView?.apply {
              alpha = 1f
              isEnabled = true
            }
            binding.lockedAchievementsRecyclerView?.apply {
              alpha = 1f
              isEnabled = true
            }
            binding.sublistTitlesContainer?.apply {
              alpha = 1f
              isEnabled = true
            }
            loadingView?.visibility = View.GONE
          }
          else -> {}
        }
      }
    )
  }

  private fun loadOfflineOpacity(): Float {
    val typedValue = TypedValue()
    // Reads the raw TypedValue and interprets its data as a float, so the resource must hold a
    // float value even though it sits under R.integer.
    resources.getValue(R.integer.achievement_card_offline_opacity, typedValue, true)
    return typedValue.float
  }

  private fun updateOfflineGroupVisibility(offlineGroup: LinearLayout, state: AchievementsState) {
    // Observed from allAchievements, so the banner follows the offline flag of the full-list
    // state.
    offlineGroup.visibility = if (state.offline) View.VISIBLE else View.GONE
  }

  private fun observeAchievementCount() {
    viewModel.achievementCount.observe(viewLifecycleOwner, ::bindAchievementCount)
  }

  private fun bindAchievementCount(
    achievementCount: AchievementCount
  ) {
    val achievementCountTextView = binding.achievementCount
    // A total of zero hides the count entirely rather than showing a zero count.
    if (achievementCount.total > 0) {
      achievementCountTextView.visibility = View.VISIBLE
      // The same key is used for the earned argument in both the visible text and the
      // accessibility text.
      val unlockedKey = StringTable.lookup(17119)
      // The template uses named arguments. For example, earned 3 and total 10 fill the two keys
      // with 3 and 10.
      achievementCountTextView.text = MessageFormat.format(
        getString(R.string.achievement_count_unlock_over_total),
        mapOf(
          AchievementsState.decryptString(unlockedKey) to achievementCount.earned,
          AchievementsState.decryptString("") to achievementCount.total
        )
      )
      achievementCountTextView.contentDescription = MessageFormat.format(
        getString(R.string.achievement_count_unlock_over_total_a11y),
        mapOf(
          AchievementsState.decryptString(unlockedKey) to achievementCount.earned,
          AchievementsState.decryptString("") to achievementCount.total
        )
      )
    } else {
      achievementCountTextView.visibility = View.GONE
    }
  }

  companion object : Base(AchievementsState.decryptString("")) {

    const val TAG: String = ""

    /**
     * Shared by newInstance and readRecentAchievementIds, so writing and reading use the same key.
     */
    private val ARG_RECENT_ACHIEVEMENT_IDS: String = AchievementsState.decryptString("")

    /**
     * Always attaches a Bundle, even when the list is null, so the double-bang in onCreateView
     * holds for instances built here.
     */
    fun newInstance(recentAchievementIds: ArrayList<String>? = null): AchievementsFragment {
      return AchievementsFragment().apply {
        arguments = Bundle().apply {
          putStringArrayList(ARG_RECENT_ACHIEVEMENT_IDS, recentAchievementIds)
        }
      }
    }

    private fun readRecentAchievementIds(arguments: Bundle): ArrayList<String>? {
      return arguments.getStringArrayList(ARG_RECENT_ACHIEVEMENT_IDS)
    }
  }
}
