/*
 * Hosts the flashcard screen: a menu fragment and, on two-pane layouts, a right panel that shows
 * the settings fragment, the quiz fragment or help dialogs. Menu positions arrive in
 * onPositionSelected, which checks the license, maps the position to an action and, on single-pane
 * layouts, launches separate activities instead of panels. When a quiz is in progress, actions
 * that would replace it first show a brand dialog; a positive answer comes back through onResult,
 * or through onDialogResult, which forwards some dialog tags to onResult, and then runs the
 * deferred action. The activity also starts a background vocabulary task and cancels it when it
 * stops.
 */
package com.quaridex.container.flashcard.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quaridex.container.DataItem;
import com.quaridex.container.DrawerLauncher;
import com.quaridex.container.DrawerType;
import com.quaridex.container.NavDrawerHost;
import com.quaridex.container.R;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.dialogs.ResultListener;
import com.quaridex.container.flashcard.VocabularyExportTask;
import com.quaridex.container.flashcard.model.FlashCardBox;
import com.quaridex.container.ivs.InfoDialog;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.security.trial.TrialManager;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogFactory;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogListener;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogResult;
import com.evrivo.branding.dialog.cambridge.CambridgeDialogType;
import com.evrivo.branding.dialog.cambridge.CambridgeFCDialog;
import com.evrivo.branding.dialog.cambridge.CambridgeFCIconsDialog;

public class FCMainActivity extends ChildDrawerActivity implements ResultListener, NavDrawerHost, PositionListener, CardSelectionListener, SelectionModeListener, CambridgeDialogListener {
  /**
   * Taken from the layout by id in onCreate.
   */
  public FCMainFragment menuFragment;
  /**
   * Set only through restoreSettingsFragment, which runs only on two-pane layouts, so it can be
   * null on single-pane ones.
   */
  FCSettingsFragment settingsFragment;
  /**
   * Created lazily and replaced by a fresh instance whenever a quiz is restarted.
   */
  private FCQuizFragment quizFragment;

  /**
   * Non-null while a task is pending; cleared by onExportFinished or onStop.
   */
  VocabularyExportTask backgroundTask;


  /**
   * Keeps an existing field; otherwise a non-null bundle triggers a lookup of the fragment the
   * FragmentManager kept under the class-name tag, and a new instance is made only when none is
   * found. showSettingsPanel passes the intent extras as that bundle.
   */
  private FCSettingsFragment restoreSettingsFragment(final Bundle savedInstanceState) {
    if (settingsFragment == null) {
      if (savedInstanceState != null) {
        settingsFragment = (FCSettingsFragment) getSupportFragmentManager().findFragmentByTag(FCSettingsFragment.class.getCanonicalName());
      }

      if (settingsFragment == null) {
        settingsFragment = FCSettingsFragment.newInstance();
      }
    }

    return settingsFragment;
  }


  /**
   * The shown-check looks up the fragment's class name, whatever tag is passed, so help dialogs
   * shown with their type name as tag are still checked by class.
   */
  private void showFragment(final Fragment fragment, final String tag) {
    if (!isFragmentShown(fragment)) {
      getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, fragment, tag).commit();
    }
  }


  /**
   * The tag names the action that onResult performs when the user agrees to stop the quiz.
   */
  private void showBrandedDialog(final DialogTag dialogTag) {
    BrandSpecs.getInstance().showQuitTestDialog(FCMainActivity.this, dialogTag);
  }


  private boolean isFragmentShown(final Fragment fragment) {
    return getSupportFragmentManager().findFragmentByTag(fragment.getClass().getCanonicalName()) != null;
  }


  /**
   * Returns false, after resuming the last drawer screen, when the app is licensed and
   * consumeExpiredNotice() returns false; otherwise it returns true. The notice is consumed only
   * when licensed, because of the short-circuit. Callers go on only on true.
   */
  static boolean checkLicense(ActionBarActivity activity) {
    boolean checkLicense = true;

    if(LaunchApplication.isLicensed() && !TrialManager.getInstance().consumeExpiredNotice()) {
      DrawerLauncher.resumeLastScreen(activity);
      checkLicense = false;
    }

    return checkLicense;
  }


  /**
   * Drops the finished export task, so a later export creates a new one.
   */
  static void onExportFinished(FCMainActivity activity) {
    activity.backgroundTask = null;
  }


  /**
   * Using the class name as tag matches the lookups in isFragmentShown and
   * restoreSettingsFragment.
   */
  private void showPanel(final Fragment fragment) {
    showFragment(fragment, fragment.getClass().getCanonicalName());
  }


  /**
   * On two-pane layouts the dialog is embedded in the right panel; otherwise it floats over the
   * activity.
   */
  private void showIconsDialog() {
    final CambridgeFCIconsDialog dialog = new CambridgeFCIconsDialog();

    if (TabletUtils.isTwoPane()) {
      showFragment(dialog, dialog.getClass().getCanonicalName());
    } else {
      dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
    }
  }


  /**
   * True only when a quiz fragment exists and is attached under its class-name tag.
   */
  private boolean isQuizInProgressShown() {
    return quizFragment != null && this.getSupportFragmentManager().findFragmentByTag(quizFragment.getClass().getCanonicalName()) != null;
  }


  private FCQuizFragment getOrCreateQuizFragment() {
    if (quizFragment == null) {
      quizFragment = new FCQuizFragment();
    }

    return quizFragment;
  }


  @Override
  public final void onPositionSelected(final int position) {
    if (!checkLicense(this)) {
      return;
    }

    // the position is one-based; the map translates it to the menu entry
    switch (DialogTagSwitchMaps.positionMap[position - 1]) {
      // Quiz: on two-pane layouts a running quiz asks to stop first, and a shown quiz that is not
      // running is replaced by a new instance so it starts over. With no quiz shown, the kept or a
      // new fragment is shown.
      case 2:
        if (BrandSpecs.getInstance().canStartQuiz(this)) {
          if (TabletUtils.isTwoPane()) {
            if (isQuizInProgressShown()) {
              if (ProgressState.IN_PROGRESS == quizFragment.getState()) {
                showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_FOR_RESTART);
              } else {
                quizFragment = new FCQuizFragment();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, quizFragment, quizFragment.getClass().getCanonicalName()).commit();
              }
            } else {
              showPanel(getOrCreateQuizFragment());
            }
          } else {
            FCQuizActivity.launch(this);
          }
        }
        break;
      case 3:
        // Nothing is cleared here; onResult clears all cards on a positive answer.
        BrandSpecs.getInstance().showDeleteAllDialog(this, DialogTag.TAG_FLASHCARDS_DIALOG_DELETE_ALL);
        break;
      // Settings, help and icons follow one pattern: on two-pane layouts a running quiz asks to
      // stop first, otherwise the content opens.
      case 4:
        if (BrandSpecs.getInstance().canOpenSettings(this)) {
          if(TabletUtils.isTwoPane()) {
            if (isQuizInProgressShown() && quizFragment.getState() == ProgressState.IN_PROGRESS) {
              showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_SETTINGS);
            } else {
              showPanel(settingsFragment);
            }
          } else {
            FCSettingsActivity.launch(this);
          }
        }
        break;
      case 5:
        if (TabletUtils.isTwoPane()) {
          if (isQuizInProgressShown() && quizFragment.getState() == ProgressState.IN_PROGRESS) {
            showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_HOW_MAKE_CARD);
          } else {
            showHelpDialog(CambridgeDialogType.HOW_MAKE_CARDS);
          }
        } else {
          showHelpDialog(CambridgeDialogType.HOW_MAKE_CARDS);
        }
        break;
      case 6:
        if(TabletUtils.isTwoPane()) {
          if (isQuizInProgressShown() && quizFragment.getState() == ProgressState.IN_PROGRESS) {
            showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_SHOW_ICONS_HELP);
          } else {
            showIconsDialog();
          }
        } else {
          showIconsDialog();
        }
        break;
      // Any other mapped value does nothing.
      default:
        return;
    }
  }


  /**
   * A child activity sets the product icon unless the brand enables back; a top-level one attaches
   * the drawer listener only when settingsFragment exists. onCreate calls this before restoring
   * settingsFragment, so there it sets the listener itself afterwards.
   */
  @Override
  protected final void setupDrawer(final View contentView) {
    super.setupDrawer(contentView);

    if(isChildActivity()) {
      if(!BrandSpecs.getInstance().isBackEnabled(this))
        getSupportActionBar().setIcon(LaunchApplication.getInstance().getCurrentProduct().getAppResourceId());
    } else {
      if (settingsFragment != null)
        getDrawerController().setDrawerStateListener(new MainActivityResultCallback(this));
    }
  }


  @Override
  public final void onResult(final DialogTag dialogTag, final int result, final Bundle bundle) {
    // Only the neutral button of the sign-in dialog is acted on among non-positive answers;
    // everything else stops here.
    if (result != DialogInterface.BUTTON_POSITIVE) {
      if (result == DialogInterface.BUTTON_NEUTRAL && DialogTag.TAG_FLASHCARDS_DIALOG_VOKABELTRAINER_SIGNIN == dialogTag) {
        FCMainFragment.launchSignIn(this);
      }

      return;
    }

    // The tag's ordinal is mapped to one of the deferred actions below.
    switch (DialogTagSwitchMaps.dialogTagMap[dialogTag.ordinal()]) {
      case 1:
        // Clears every flashcard in the session, then resets the panels.
        LaunchApplication.getInstance().getOrCreateSession().getFlashcards().clear();
        returnToMenu();
        break;
      case 2:
        showPanel(settingsFragment);
        break;
      case 3:
        finish();
        break;
      case 4:
        // Java evaluates arguments left to right, so quizFragment already holds the new fragment
        // when getClass() is called on it for the tag.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.right_panel, quizFragment = new FCQuizFragment(), quizFragment.getClass().getCanonicalName()).commit();
        break;
      case 5:
        new InfoDialog(this).show();
        break;
      case 6:

        // Without a network a short toast is shown and no task starts.
        if(!NetworkUtils.isNetworkAvailable()) {
          Toast.makeText(LaunchApplication.getInstance(), R.string.ivs_check_connection, Toast.LENGTH_SHORT).show();
          break;
        }

        backgroundTask = new ImportTaskErrorHandler(this, this);
        // The thread pool executor lets the task run beside other AsyncTasks rather than waiting
        // in the default serial queue.
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
      case 7:
        final String vokTrainerPackageName = "com.nomtek";
        // If the package is installed its launch intent opens it in its own task; otherwise its
        // store page is opened.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(vokTrainerPackageName);

        if (intent != null) {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        } else {
          NetworkUtils.openInMarket(this, vokTrainerPackageName);
        }
        break;
      case 8:
        showHelpDialog(CambridgeDialogType.HOW_MAKE_CARDS);
        break;
      case 9:
        showIconsDialog();
        break;
      default:
        break;
    }
  }


  @Override
  public final void onCardChosen(final FlashCardBox cardBox) {
    // Opens the detail settings for the chosen box by its id.
    FCDetailSettingsActivity.start(this, cardBox.getId());
  }


  @Override
  public final void onSelectionModeChanged(final SelectionMode mode) {
    // The menu fragment is in normal mode only for SelectionMode.NORMAL.
    menuFragment.setNormalMode(mode.equals(SelectionMode.NORMAL));
  }


  /**
   * Dismisses first and then acts only on code 250: HOW_MAKE_CARDS and NO_CARDS_ADDED finish the
   * activity, and CANT_START_QUIZ opens settings as a panel or as an activity. FORCE_STOP_QUIZ and
   * DELETE_ALL_CARDS forward their DialogTag to onResult as a positive answer; other types do
   * nothing.
   */
  @Override
  public final void onDialogResult(final CambridgeFCDialog dialog, final CambridgeDialogResult result) {
    dialog.dismiss();

    if (250 == result.code) {
      final CambridgeDialogType dialogType = dialog.getInfo().type;

      if (CambridgeDialogType.HOW_MAKE_CARDS != dialogType && CambridgeDialogType.NO_CARDS_ADDED != dialogType) {
        if (CambridgeDialogType.CANT_START_QUIZ == dialogType) {
          if (TabletUtils.isTwoPane()) {
            showPanel(settingsFragment);
          } else {
            FCSettingsActivity.launch(this);
          }

        } else if((CambridgeDialogType.FORCE_STOP_QUIZ == dialogType || CambridgeDialogType.DELETE_ALL_CARDS == dialogType) && dialog.getInfo().getTag() instanceof DialogTag) {
          onResult((DialogTag) dialog.getInfo().getTag(), DialogInterface.BUTTON_POSITIVE, null);
        }
      } else {
        finish();
      }
    }
  }


  /**
   * The dialog's type name is its tag, but showFragment decides whether to show it by class name.
   */
  public final void showHelpDialog(final CambridgeDialogType dialogType) {
    final CambridgeFCDialog dialog = new CambridgeFCDialog();
    CambridgeDialogFactory.create(dialogType).applyTo(dialog);

    if (TabletUtils.isTwoPane()) {
      showFragment(dialog, dialogType.toString());
    } else {
      dialog.show(getSupportFragmentManager(), dialogType.toString());
    }
  }


  @Override
  public final DrawerType getSelectedType() {
    return DrawerType.FLASHCARD;
  }


  @Override
  public final void onItemSelected(final DataItem item) {
    updateTitle();
  }


  /**
   * Single-pane layouts just refresh the menu fragment; two-pane ones remove the settings and quiz
   * fragments if attached, then let the brand reset the menu.
   */
  protected final void returnToMenu() {
    if (!TabletUtils.isTwoPane()) {
      menuFragment.refresh();
    } else {
      if (getSupportFragmentManager().findFragmentByTag(FCSettingsFragment.class.getCanonicalName()) != null) {
        getSupportFragmentManager().beginTransaction().remove(settingsFragment).commit();
      }

      if (getSupportFragmentManager().findFragmentByTag(FCQuizFragment.class.getCanonicalName()) != null) {
        getSupportFragmentManager().beginTransaction().remove(quizFragment).commit();        
      }
      
      BrandSpecs.getInstance().resetFlashcardMenu(this, this);
    }
  }


  /**
   * Does nothing on single-pane layouts; a shown settings fragment is refreshed in place rather
   * than replaced.
   */
  protected final void showSettingsPanel() {
    if (TabletUtils.isTwoPane()) {
      if (settingsFragment != null && isFragmentShown(settingsFragment)) {
        settingsFragment.refreshCards();
      } else {
        settingsFragment = restoreSettingsFragment(getIntent().getExtras());
        showPanel(settingsFragment);
      }
    }
  }


  @Override
  public final void onDataChanged() {
    returnToMenu();
  }


  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  final void refreshSettings() {
    if (settingsFragment != null) {
      settingsFragment.refreshOptionsMenu();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Code 42 refreshes the settings cards. Codes 4242 and 1 return to the menu, and offer an
    // import, only when no cards remain.
    if (requestCode == 42) {
      settingsFragment.refreshCards();
    } else if((requestCode == 4242 || requestCode == 1) && LaunchApplication.getInstance().getOrCreateSession().getFlashcards().getCards().isEmpty()) {
      returnToMenu();
      FlashCardDialogs.showEmptyDialog(this);
    }

  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    // Pane mode can change with the configuration, so the spacer weight is chosen again.
    TabletUtils.applySpacerWeight(FCMainActivity.this, TabletUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
  }


  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    new StringBuilder().append(hashCode()).append("|\tFCMainActivity.onCreate ; savedInstanceState : ").append(String.valueOf(savedInstanceState != null));

    // The drawer layout wraps the flashcard layout, which is inflated into its content frame
    // according to pane mode.
    final View contentView = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
    getLayoutInflater().inflate(TabletUtils.isTwoPane() ? R.layout.mflashcard_main_activity_twopanes : R.layout.mflashcard_main_activity, (ViewGroup) contentView.findViewById(R.id.content_frame), true);
    setContentView(contentView);

    if (!BrandSpecs.getInstance().isBackEnabled(this))
      getSupportActionBar().setIcon(LaunchApplication.getInstance().getCurrentProduct().getBrandedResourceId(getResources(), getPackageName()));

    TabletUtils.applySpacerWeight(this, TabletUtils.isTwoPane() ? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);

    // Must be set before the import check below, which calls it.
    menuFragment = (FCMainFragment) getSupportFragmentManager().findFragmentById(R.id.flashcard_menu_fragment);
    setupDrawer(contentView);

    if(getIntent().hasExtra("import_Need_Launch") && getIntent().getBooleanExtra("import_Need_Launch", false))
      menuFragment.startImport();

    // Panels are prepared only on two-pane layouts when the brand reports available cards.
    if (TabletUtils.isTwoPane() && BrandSpecs.getInstance().hasAvailableCards()) {
      settingsFragment = restoreSettingsFragment(savedInstanceState);

      if (!isChildActivity())
        getDrawerController().setDrawerStateListener(new MainActivityResultCallback(this));

      if (quizFragment == null) {
        // After a restore the quiz fragment comes from the FragmentManager, and is null if none
        // was attached; on a fresh start a new one is created.
        if (savedInstanceState != null) {
          quizFragment = (FCQuizFragment) getSupportFragmentManager().findFragmentByTag(FCQuizFragment.class.getCanonicalName());
        } else {
          quizFragment = getOrCreateQuizFragment();
        }
      }

      quizFragment = quizFragment;

      if (savedInstanceState == null) {
        // On a fresh start the brand's default position opens, passing through the license check
        // and position map.
        onPositionSelected(BrandSpecs.getInstance().getFlashcardLayout());
      }
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean wasConsumed;
    // Back during a running quiz asks for confirmation instead of leaving.
    if (keyCode == KeyEvent.KEYCODE_BACK && isQuizInProgressShown() && ProgressState.IN_PROGRESS == quizFragment.getState()) {
      showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED);
      wasConsumed = true;
    } else {
      wasConsumed = super.onKeyDown(keyCode, event);
    }
    return wasConsumed;
  }


  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean wasConsumed;
    // The home button is intercepted the same way, but only in a child activity.
    if (android.R.id.home == item.getItemId() && isChildActivity() && isQuizInProgressShown() && ProgressState.IN_PROGRESS == quizFragment.getState()) {
      showBrandedDialog(DialogTag.TAG_FLASHCARDS_DIALOG_STOP_QUIZ_BACK_PRESSED);
      wasConsumed = true;
    } else {
      wasConsumed = super.onOptionsItemSelected(item);
    }

    return wasConsumed;
  }


  @Override
  protected void onResume() {
    super.onResume();

    if(!checkLicense(this));
  }


  @Override
  protected void onStop() {
    super.onStop();

    // The pending task is cancelled and dropped, so a later export creates a new one.
    if (backgroundTask != null) {
      backgroundTask.cancelExport();
      backgroundTask = null;
    }
  }
}
