/*
 * Runs a word-path puzzle: a question is shown with a 5x5 letter grid, and the player drags across
 * neighbouring cells to spell its answer. onCreate picks the question from saved state or
 * arguments; onViewCreated builds the cells and connector views, maps each neighbouring pair to
 * its connector, and either lays out a new answer path with random filler letters or restores the
 * saved letters and answer positions. Touches start a drag whose entered cells extend or shorten
 * the path held in selectedCells and typedText; releasing compares the letters with the answer and
 * plays a win or fail animation, whose end resets the board or opens the win screen. showSolution
 * instead animates the answer into one row per word and marks the game over, and
 * onConfigurationChanged rebuilds the whole board from the kept letters and answer coordinates.
 */
package com.quaridex.container.pons_games.snake;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.gamedata.GameDictionary;
import com.quaridex.container.util.LanguageCodes;
import com.quaridex.container.util.NetworkUtils;
import com.quaridex.container.util.TabletUtils;
import com.quaridex.container.pons_games.GameFragment;
import com.quaridex.container.pons_games.GameLayout;
import com.quaridex.container.pons_games.OrientationLocker;
import com.quaridex.container.pons_games.YouWinFragment;
import com.quaridex.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import com.quaridex.container.pons_games.memory.MemoryFragment;
import com.quaridex.container.pons_games.profitest.ProfitestFragment;
import com.quaridex.container.pons_games.wordcombination.WordcombinatorFragment;
import com.evrivo.core.DeviceInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SnakeFragment extends GameFragment implements View.OnClickListener, View.OnDragListener, View.OnTouchListener, Animation.AnimationListener {

	/**
	 * The string the drag path must spell; compared case-insensitively with the typed letters when
	 * a drag ends, and its characters are indexed in step with answerCells, answerRows and
	 * answerColumns.
	 */
	String answer;
	private String question;
	private String[] answerList, questionList;
	private boolean animating;
    /**
     * Direction flag per question, indexed like questionList; loadQuestion reads the entry for the
     * chosen question, while fillRandomLetters only looks at entry 0.
     */
    private ArrayList<Boolean> wayTranslations = new ArrayList<Boolean>();
    /**
     * Index into questionList and answerList of the current question; saved as "quest_num" so a
     * restored fragment shows the same pair.
     */
    private int questionIndex;

	private static final String 
	TAG = SnakeFragment.class.getSimpleName();

	Random random;
	/**
	 * Position 2 holds this class; onAnimationEnd passes that entry's name to the win screen.
	 */
	Class[] gameClasses = { MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class };

	private final int 
	gridRows = 5,
	gridColumns = 5;

	/**
	 * Letters are drawn at two thirds of the cell size, e.g. a 120 px cell gets 80 px text.
	 */
	private final float textScale = 2.0f / 3.0f;

	private char[] englishLetters , germanLetters, frenchLetters, spanishLetters;

	private View rootView;
	private View solutionButton;
	/**
	 * Cell views indexed [row][column]; createBoard replaces every entry, so any map or list
	 * holding cells must be rebuilt afterwards.
	 */
	View[][] cells = new View[gridRows][gridColumns];
	private LinearLayout botPanel;
	
	/**
	 * Row and column of each answer character, parallel to answer and answerCells; they outlive
	 * the cell views and are used to find the answer cells again after the board is recreated.
	 */
	int[] answerRows;
	int[] answerColumns;
	/**
	 * Maps an ordered pair of neighbouring cells to the connector view between them; Pair equality
	 * compares its members and views compare by identity, so keys are only valid for the current
	 * cell views.
	 */
	private HashMap<Pair<View,View>, View> connectors = new HashMap<Pair<View,View>, View>(25);
	/**
	 * horizontalConnectors[r][c] joins columns c and c+1 of row r; verticalConnectors[r][c] joins
	 * rows r and r+1 of column c.
	 */
	private View[][] horizontalConnectors = new View[gridRows][gridColumns - 1],  
			verticalConnectors = new View[gridRows - 1][gridColumns]; 

	/**
	 * Pixel sizes of the display; boardWidth starts as the current width in onCreate and is
	 * recomputed in onConfigurationChanged as the orientation's width minus both win margins.
	 */
	int screenLongSide, screenShortSide, boardWidth;
	int boardOffset, winMargin;

	private int cellSize, connectorLength, connectorThickness;

	/**
	 * Letters of the cells along the current drag path, in path order; kept in step with
	 * selectedCells.
	 */
	private StringBuffer typedText = new StringBuffer(20);

    GameLayout gameLayout;
    /**
     * Cells of the answer path in answer order, so entry i shows character i of answer.
     */
    LinkedList<View> answerCells;
	/**
	 * Cells the current drag has passed through, first to last; cleared on each new touch.
	 */
	private LinkedList<View> selectedCells = new LinkedList<View>();
	MenuItem solutionItem;
	MenuItem newGameItem;
	/**
	 * Becomes true once the solution is shown; saved and restored so a recreated fragment draws
	 * the finished layout instead of a new board.
	 */
	private boolean  gameOver = false;

	private Animation failAnimation, winAnimation;

	private String changedLangTo;
	private String changedLangFrom;
	private ViewTreeObserver.OnScrollChangedListener scrollListener;
	private GameDictionary dictionary;

	View restartButton;

    public SnakeFragment() {
    	random = new Random();
    }
    
 
    /**
     * Both animations get this fragment as listener, so onAnimationEnd tells win from fail by
     * identity. Saved state is preferred over arguments so recreation keeps the same question; if
     * neither yields a question and answer, the fragment throws. Screen sides are recorded for
     * both orientations for later layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        failAnimation =  AnimationUtils.loadAnimation(activity, R.anim.snake_fail_animation);
        failAnimation.setAnimationListener(this);

        winAnimation =  AnimationUtils.loadAnimation(activity, R.anim.snake_win_animation);
        winAnimation.setAnimationListener(this);
        
        if (savedInstanceState != null) {
        	loadQuestion(savedInstanceState,true);
        } else {
        	Bundle arguments = getArguments();
        	if (arguments != null) {
        		loadQuestion(arguments,false);
        	}
        }
        if (question == null || answer == null) {
           	throw new IllegalArgumentException("Fragment arguments are not set.");
        }
        winMargin = (int) activity.getResources().getDimension(R.dimen.game_snake_winmargin);

        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int scrW;
        int scrH;
        
    	Point size = new Point();
    	try{
    		display.getRealSize(size);
	        scrH = size.y;
    	} catch(NoSuchMethodError e){ // getRealSize is missing on old devices
    		scrH = display.getHeight();
    	} 
    	scrW = activity.getResources().getDisplayMetrics().widthPixels;

		// Long and short sides are kept apart so later code can pick the width of either
		// orientation, e.g. 1080x1920 gives long 1920 and short 1080.
		screenLongSide = (scrW > scrH) ? scrW : scrH; 
		screenShortSide = (scrW > scrH) ? scrH : scrW;
		boardWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    
    /**
     * With restore the index comes from the saved "quest_num"; otherwise a random index in [0,
     * answerList.length) is drawn, e.g. 4 answers and Math.random() 0.6 give index 2. Language
     * codes come from the activity's intent extras, not from the bundle.
     */
    private void loadQuestion(Bundle bundle, boolean restore) {
    	gameOver = bundle.getBoolean("isGameOver");
    	answerList = (String[]) bundle.getSerializable("answers");
    	questionList = (String[]) bundle.getSerializable("questions");
    	wayTranslations = (ArrayList<Boolean>) bundle.getSerializable("waytranslations");
        changedLangTo = activity.getIntent().getExtras().getString("changedLangTo");
        changedLangFrom = activity.getIntent().getExtras().getString("changedLangFrom"); 

		questionIndex = restore ? bundle.getInt("quest_num") : (int) (Math.random() * answerList.length) ;
		
        question = questionList[questionIndex];
        answer = answerList[questionIndex];
        
		// When English is on either side and this question's direction flag is false, "to " is
		// removed from the answer before it is laid out, so the path never has to spell it.
		// Only the leading "to " is removed; later occurrences stay in the answer.
		if ((changedLangFrom.equals("en") || changedLangTo.equals("en")) && !wayTranslations.get(questionIndex)) {
				if (answer.startsWith("to ")) answer = answer.substring(3);
		}
    }

	/**
	 * The root view is inflated once and kept; on later calls it is first removed from its old
	 * parent, since a view can be attached to only one parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			ViewParent parent = rootView.getParent();
			if (parent != null && parent instanceof ViewGroup) { 
				((ViewGroup) parent).removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.snake_main, container, false);
		}
		solutionButton = findView(R.id.solution_button);
		restartButton = findView(R.id.button_restart_profi);
		setHasOptionsMenu(true);
		return rootView;
	}

	/**
	 * Order matters: applySizes sets cellSize and connectorLength that createBoard uses, and
	 * buildConnectorMap reads the connector arrays createBoard fills.
	 */
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gameLayout = (GameLayout)findView(R.id.game_layout);
		solutionButton.setOnClickListener(this);
		applySizes(getResources().getConfiguration());
	    englishLetters = activity.getResources().getString(R.string.alphabetEn).toCharArray();
	    germanLetters = activity.getResources().getString(R.string.alphabetDe).toCharArray();
	    frenchLetters = activity.getResources().getString(R.string.alphabetFr).toCharArray();
	    spanishLetters = activity.getResources().getString(R.string.alphabetEs).toCharArray();
		
	    createBoard();
		buildConnectorMap();
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				((TextView) cells[i][j]).setTextSize(TypedValue.COMPLEX_UNIT_PX,  cellSize * textScale);
			}
		}
		
    	// A new game needs the arrays sized to the answer before the path is built, and the path
    	// before fillRandomLetters, which skips answer cells. Otherwise the saved letters are put
    	// back and answerCells is rebuilt from the saved coordinates.
    	if (savedInstanceState == null || !savedInstanceState.containsKey("isGameOver")) {
			answerRows = new int[ answer.length() ];
			answerColumns = new int[ answer.length() ];
			answerCells = new WordPathBuilder(this).build();
			fillRandomLetters();
    	} else {
    		String[][] cellsText = (String[][]) savedInstanceState.getSerializable("cellsText");
			for (int i = 0; i < gridRows; i++) { 
				for (int j = 0; j < gridColumns; j++) { 
					((TextView) cells[i][j]).setText(cellsText[i][j]);
				}
			}
    		// This local list hides the cells field, hence this.cells below.
    		LinkedList<View> cells = new LinkedList<View>();
			answerRows = savedInstanceState.getIntArray("answerRows");
			answerColumns = savedInstanceState.getIntArray("answerColumns");
			assert answerRows.length == answerColumns.length : "wrong state restored";
			for (int i = 0; i < answerRows.length; i++) {
				cells.add( (TextView)this.cells[ answerRows[i] ][ answerColumns[i] ] );
			}
			answerCells = cells;
    	}
    	
		setControlsEnabled(gameOver);
		restartButton.setOnClickListener(new SnakeNewGameClickListener(this));
		// A finished game is redrawn in solution form: non-answer cells hidden, answer cells moved
		// to the positions from computeMargins, whose width and height carry the left and top
		// margins.
		if (gameOver) {
			for (View[] row : cells) {
				for (View cell : row) {
					if (!answerCells.contains(cell)) {
						cell.setVisibility(View.INVISIBLE);
					}
				}
			}
			TextView v;
			FrameLayout.LayoutParams llp;
			for (int i = 0; i < answerCells.size(); i++) {
				v = (TextView) answerCells.get(i);
				llp = (FrameLayout.LayoutParams) v.getLayoutParams();
				FrameLayout.LayoutParams llp2 = computeMargins(i);
				llp.leftMargin = llp2.width;
				llp.topMargin = llp2.height;
				answerCells.get(i).setLayoutParams(llp);
				setCellState(answerCells.get(i), SnakeCellState.CELL_WIN);
			}
			restartButton.setVisibility(View.VISIBLE);
			restartButton.setEnabled(true);
		} 
	    View content =  activity.getWindow().getDecorView().findViewById(android.R.id.content);
		final HorizontalScrollView game_scroll = (HorizontalScrollView) findView(R.id.game_scroll);
		// Scroll arrows: both hidden when the game layout is narrower than boardWidth, otherwise
		// only the right arrow shows.
		if (gameLayout.getWidth() < boardWidth) {
			findView(R.id.goRight).setVisibility(View.INVISIBLE);
			findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
			findView(R.id.goRight).setVisibility(View.VISIBLE);
			findView(R.id.goLeft).setVisibility(View.INVISIBLE);
        }
	    // The listener is kept in a field so onConfigurationChanged and onDetach can unregister it
	    // from the content view.
	    content.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new SnakeScrollArrowOrientationListener(this,game_scroll));
		
		TextView restartText = (TextView) view.findViewById(R.id.pons_restart_textview);
		restartText.setText(getResources().getString(R.string.restart_pons_game));
		
		if (!TabletUtils.isTablet()) {
			updateBotPanel(getActivity().getResources().getConfiguration());
			
		}
	}

	/**
	 * Lays cells out on a step of cellSize + connectorLength. With cellSize 80, connectorLength 20
	 * and boardOffset 40, cell (1,2) gets left 2*100+40 = 240 and top 100, and the horizontal
	 * connector before it sits in the 20 px gap at left 220, centred vertically on the cell.
	 * Vertical connectors for the gap above row i are added after that row's cells.
	 */
	private View createBoard() {
		gameLayout.removeAllViews();

		boardOffset = computeBoardOffset(activity.getResources().getConfiguration());
		
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				TextView cell = (TextView) activity.getLayoutInflater().inflate(R.layout.snake_cell, gameLayout, false);
				setCellState(cell, SnakeCellState.CELL_UNSELECTED);
				cell.setOnTouchListener(this);
				cell.setOnDragListener(this);
				cells[i][j] = cell;
				setCellSize(cell, cellSize, cellSize);
				setMargins2(cell, j * (cellSize + connectorLength) + boardOffset, i * (cellSize + connectorLength));
				if (j > 0) {
					View connector = activity.getLayoutInflater().inflate(R.layout.snake_horizontal_connector, gameLayout, false); 
					horizontalConnectors[i][j - 1] = connector;
					gameLayout.addView(connector);
					setCellSize(connector, connectorLength, connectorThickness);
					setMargins2(connector, j * (cellSize + connectorLength) - connectorLength + boardOffset , i * (cellSize + connectorLength) + cellSize/2 - connectorThickness/2);
				}
				gameLayout.addView(cell);
			}
			if (i > 0) {
				for (int j = 0; j < gridColumns; j++) {
					View connector = activity.getLayoutInflater().inflate(R.layout.snake_vertical_connector, gameLayout, false); 
					gameLayout.addView(connector);
					setCellSize(connector, connectorThickness, connectorLength);
					setMargins2(connector, j * (cellSize + connectorLength) + cellSize/2 - connectorThickness/2 + boardOffset , i * (cellSize + connectorLength) - connectorLength);
					verticalConnectors[i - 1][j] = connector;
				}
			}
		}
		
		return rootView;
	}
	
	/**
	 * Looks up views under the fragment's own root, so it only works after onCreateView.
	 */
	View findView(int id) {
		return rootView.findViewById(id);
	}
	
	/**
	 * cellSize is a share of boardWidth chosen by orientation and device; integer arithmetic
	 * truncates, e.g. portrait with boardWidth 1080 gives 1080*8/50 = 172, and phone landscape
	 * with 1920 gives 1920*0.38/6 = 121. The question text uses the letters' scale, shrunk to
	 * three quarters above 15 characters.
	 */
	private void applySizes(Configuration config) {
		cellSize = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? (int)(boardWidth * 8 / 50) :
            (TabletUtils.isTablet()) ? (int)(boardWidth * 3 / 50)  : (int)(boardWidth * 0.38 / 6) ;
		connectorLength =  getResources().getDimensionPixelSize(R.dimen.snake_connector_len);
		connectorThickness = getResources().getDimensionPixelSize(R.dimen.snake_connector_thick);
		
		TextView textView = (TextView) findView(R.id.question_text_view);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
		if (question.length() > 15){ 
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (cellSize * textScale * 0.75));
		}
		textView.setText(question);
	}
	
	/**
	 * Fades out every cell that is not part of the answer.
	 */
	void fadeOutNonAnswerCells() {
		// One animation object is shared by all fading cells; the follow-up runnable is posted
		// after the same 500 ms as the fade duration.
		Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.snake_fadeout_animation);
		fadeOut.setStartOffset(0);
		fadeOut.setDuration(500);
		for (View[] row : cells) {
			for (View cell : row) {
				if (!answerCells.contains(cell)) {
					cell.startAnimation(fadeOut);
				}
			}
		}
		new Handler().postDelayed(new HideUnselectedCellsRunnable(this), 500);
	}
	
	/**
	 * After a failed drag every cell returns to unselected and all connectors are hidden; after a
	 * win the win screen replaces this fragment. Either way animating is cleared, which lets
	 * onTouch start drags again.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		solutionButton.setVisibility(View.VISIBLE);
		animating = false;
		
		if (failAnimation == animation) {
			for (View[] row : cells) {
				for (View cell : row) {
					setCellState(cell, SnakeCellState.CELL_UNSELECTED);
				}
			}
			hideConnectors();
		} else if (winAnimation == animation) {
			YouWinFragment fr = new YouWinFragment();

			Bundle args = new Bundle();
			args.putInt("game_number", 2);
			args.putString("gameClass",gameClasses[2].getCanonicalName());// Where 2 is a position of current game in gameClasses 
			restartButton.setVisibility(View.INVISIBLE);
			restartButton.setEnabled(true);
			fr.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, fr).commit();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		solutionButton.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Only the solution button is handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.solution_button: 
			showSolution(v);
			break;
		}
		
	}

	/**
	 * Recomputes sizes for the new orientation and rebuilds the board from scratch. boardWidth is
	 * the orientation's width minus both win margins, e.g. portrait on a 1080x1920 screen with
	 * winMargin 30 gives 1020.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int longLength = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? screenShortSide : screenLongSide; 
		boardWidth = longLength - winMargin * 2; 
		applySizes(newConfig);
		
		boardOffset = computeBoardOffset(newConfig);

		if (!TabletUtils.isTablet()) {
		  updateBotPanel(newConfig);
		}

		updateBottomPanel(newConfig.orientation);
		solutionButton.setOnClickListener(this);
		gameLayout.removeAllViews();
		// Letters are read from the old cell views before createBoard replaces them, then written
		// to the new ones; the old views still hold their text after removeAllViews.
		String[][] cellsText = new String[gridRows][gridColumns];
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				cellsText[i][j] = ((TextView) cells[i][j]).getText().toString();
			}
		}
		createBoard(); 
		buildConnectorMap();
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				((TextView) cells[i][j]).setText(cellsText[i][j]);
			}
		}
		// answerCells still points at the old views, so it is rebuilt from the saved coordinates.
		answerCells.clear();
		TextView cell; 
		for (int i = 0; i < answerRows.length; i++) {
			cell = (TextView)this.cells[ answerRows[i] ][ answerColumns[i] ];
			answerCells.add(cell);
		}
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				((TextView) cells[i][j]).setTextSize(TypedValue.COMPLEX_UNIT_PX,  cellSize * textScale);
			}
		}
		
		setControlsEnabled(gameOver);
		restartButton.setOnClickListener(new SnakeNewGameButtonListener(this));
		if (gameOver) {
			for (View[] row : cells) {
				for (View cell1 : row) {
					if (!answerCells.contains(cell1)) {
						cell1.setVisibility(View.INVISIBLE);
					}
				}
			}
			TextView v;
			FrameLayout.LayoutParams llp;
			for (int i = 0; i < answerCells.size(); i++) {
				v = (TextView) answerCells.get(i);
				llp = (FrameLayout.LayoutParams) v.getLayoutParams();
				FrameLayout.LayoutParams llp2 = computeMargins(i);
				llp.leftMargin = llp2.width;
				llp.topMargin = llp2.height;
				answerCells.get(i).setLayoutParams(llp);
				setCellState(answerCells.get(i), SnakeCellState.CELL_WIN);
			}
			restartButton.setVisibility(View.VISIBLE);
			restartButton.setEnabled(true);
			hideEmptyCells();
		    View content =  activity.getWindow().getDecorView().findViewById(android.R.id.content);
			final HorizontalScrollView game_scroll = (HorizontalScrollView) findView(R.id.game_scroll);
			// Finds the longest word of the answer, which becomes the widest row of the solution
			// layout.
			int length = 0;
			if (answer.contains(" ")){
				String[]words = answer.split(" ");
				for (int i = 0; i < words.length; i++) {
					if (length < words[i].length()) {
						length = words[i].length();
					}
				}
			}else {
					length = answer.length();
			}
	        // Arrows hide only if that row fits: e.g. cellSize 100, connectorLength 20 and an
	        // 8-letter word need 800 + 140 = 940 px, which fits in boardWidth 1020 minus 60.
	        if (cellSize * length + connectorLength * (length - 1)  < boardWidth - winMargin * 2) {
	        	   findView(R.id.goRight).setVisibility(View.INVISIBLE);
	        	   findView(R.id.goLeft).setVisibility(View.INVISIBLE);
	        } else {
	        	   findView(R.id.goRight).setVisibility(View.VISIBLE);
	       	       findView(R.id.goLeft).setVisibility(View.INVISIBLE);
	        }
		    // The old listener is removed first so only one is registered on the content view.
		    content.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		    content.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new SnakeScrollArrowListener(this,game_scroll));
		}
	}
	
	/**
	 * On tablets no menu is inflated, so solutionItem and newGameItem stay null; updateBottomPanel
	 * and showSolution branch on that.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		if (!TabletUtils.isTablet()) {
			inflater.inflate(R.menu.snake_actions, menu);
			solutionItem = menu.findItem(R.id.action_solution);
			newGameItem = menu.findItem(R.id.action_new_game);
		}
	}
	
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		updateBottomPanel(getResources().getConfiguration().orientation);
	}

	
	/**
	 * Unregisters the scroll listener from the activity's content view, which would otherwise keep
	 * a reference to this fragment after it detaches.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
        View content =  activity.getWindow().getDecorView().findViewById(android.R.id.content);
	    content.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
	}

	/**
	 * Each cell is its own drag listener; returning true for every event keeps all of them
	 * receiving the drag, which Android stops for views that return false at ACTION_DRAG_STARTED.
	 */
	@Override
	public boolean onDrag(View view, DragEvent event) { 
		switch (event.getAction()) { 
		case DragEvent.ACTION_DRAG_ENTERED:
			
			// Re-entering the second-to-last cell undoes the last step: its cell, connector and
			// letter are removed. Entering any other already selected cell is ignored, so the path
			// cannot revisit a cell.
			if (selectedCells.contains(view)) { // backtracking
				if (selectedCells.size() > 1) {
					if (view == selectedCells.get(selectedCells.size() - 2)) {
						setCellState(selectedCells.get(selectedCells.size() - 1), SnakeCellState.CELL_UNSELECTED);
						connectors.get( new Pair<View,View>( view, selectedCells.get(selectedCells.size() - 1) )).setVisibility(View.INVISIBLE);
						selectedCells.remove(selectedCells.size() - 1);
						typedText.deleteCharAt(typedText.length() - 1);
					} else {
						break;
					}
				} else {
					break;
				}
			}
			
			// go forward
			if (selectedCells.size() > 0) {
				// After a backtrack the last cell is the entered cell itself; the pair (view,
				// view) has no connector, so the case ends there. A forward step needs a connector
				// from the last cell, so only the four orthogonal neighbours extend the path; the
				// first cell needs none.
				View connector = connectors.get(new Pair<View, View>(selectedCells.getLast(), view));
				if (connector == null) {
					break;
				}
				connector.setVisibility(View.VISIBLE);
				setCellState(connector, SnakeCellState.CELL_SELECTED);
			} 
			
			setCellState(view, SnakeCellState.CELL_SELECTED);
			typedText.append(((TextView)view).getText());
			selectedCells.add(view);
	
			break;
		
		// On release the typed letters are compared with the answer ignoring case. Either way
		// animating stays set until onAnimationEnd, which blocks new drags; on a win the answer
		// cells are rewritten with the answer's own characters.
		case DragEvent.ACTION_DRAG_ENDED:
			if ( answer.toLowerCase().equals(typedText.toString().toLowerCase()) ) {
				setCellsState(SnakeCellState.CELL_WIN);
				for (int j = 0; j < answerCells.size(); j++) {
					(( TextView)answerCells.get(j)).setText( String.valueOf(answer.charAt(j)) );
				}
				for (View cell : selectedCells) {
					animating = true;
					cell.startAnimation(winAnimation);
				}
			} else {
				setCellsState(SnakeCellState.CELL_FAILED);
				for (View cell : selectedCells) {
					animating = true;
					cell.startAnimation(failAnimation);
				}
			}
			break;		
		
		default: break;
		}
		return true;
	}

	/**
	 * Only a press on a cell while no animation runs starts a drag; it clears the previous path
	 * and starts with an empty shadow and no clip data.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!animating && event.getAction() == MotionEvent.ACTION_DOWN) {
			EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(this,view);
			typedText.setLength(0);
			
			selectedCells.clear();
			view.startDrag(null, shadow, null, 0);

			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.action_solution:
			showSolution(solutionButton);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Displays solution and locks the screen orientation.
	 */
	private void showSolution(final View v) {
		// Nothing happens while an animation runs or before an answer path exists.
		if (animating || answerCells == null) {
			return;
		}
		for (int j = 0; j < answerCells.size(); j++) {
			(( TextView)answerCells.get(j)).setText( String.valueOf(answer.charAt(j)) );
		}

		activity.findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);

		if (solutionItem != null) { // hides the solution action
			solutionItem.setVisible(false);

		}
		TextView v1;
		TextView v2;
		// Each answer cell lights up 200 ms after the previous one, with the connector from its
		// predecessor; e.g. 5 letters light at 0 to 800 ms, their moves and the closing runnable
		// start at 1000 ms, and the state restore runs at 2200 ms. v1Params and computeMargins
		// both use width and height to carry left and top positions.
		for (int i = 0; i < answerCells.size(); i++) {
			v1 = (TextView) answerCells.get(i);
            FrameLayout.LayoutParams v1Params = new FrameLayout.LayoutParams(v1.getLeft(), v1.getTop());
            FrameLayout.LayoutParams v2Params = computeMargins(i);
            if (i > 0) {
                v2 = (TextView) answerCells.get(i - 1);
                View connector = connectors.get(new Pair<View, View>(v2, v1));
                new Handler().postDelayed(new WinCellsRunnable(this, v1, connector), i * 200);
            } else new Handler().postDelayed(new WinCellRunnable(this, v1), i * 200);

            // Cells holding a single space are not moved.
            if (!v1.getText().equals(" "))
                new Handler().postDelayed(new CellWinAnimationRunnable(this, v1, v1Params, v2Params), answerCells.size() * 200);
        }
        new Handler().postDelayed(new SnakeRunnable(this), answerCells.size() * 200);
		
		OrientationLocker locker = new OrientationLocker(activity);
        locker.lockToCurrentOrientation();
		if (!TabletUtils.isTablet()) {
			newGameItem.setVisible(false);
		}
		v.postDelayed(new RestoreStateRunnable(this),(answerCells.size()  + 6) * 200);
		// Marks the game finished; the flag is saved and makes later recreation and orientation
		// changes draw the solution layout.
		gameOver = true;
		setControlsEnabled(true);

	}



	/**
	 * Only views whose layout params support margins are moved; right and bottom margins are reset
	 * to 0.
	 */
	private static void setMargins2 (View v, int l, int t) {
	    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
	        p.setMargins(l, t, 0, 0);
	    }
	}

	/**
	 * Colours the path and the connector between each consecutive pair; a one-cell path has no
	 * pairs, so it is handled alone, and an empty path changes nothing. Inner cells are set twice
	 * with the same state.
	 */
	private void setCellsState(SnakeCellState state) {
		if (selectedCells.size() == 1) {
			setCellState(selectedCells.getLast(), state);
		} else {
			for (int i = 0; i < selectedCells.size() - 1; i++) {
				View cell1 = selectedCells.get(i);
				View cell2 = selectedCells.get(i + 1);
				setCellState(cell1, state);
				setCellState(cell2, state);
				View connector = connectors.get(new Pair<View, View>(cell1, cell2));
				if (connector != null) {
					setCellState(connector, state);
				}
			}
		}
	}
	
	/**
	 * Completely disables control panel, this used for displaying solution
	 * @param isGameOver determines whether the game is over
	 */
	private void setControlsEnabled(boolean isGameOver) {
		// With false this only enables the solution button; it does not restore the visibility
		// that true removes.
		solutionButton.setEnabled( !isGameOver );
		
		if (isGameOver) {
			solutionButton.setVisibility(View.GONE);
			restartButton.setVisibility(View.INVISIBLE);
			restartButton.setEnabled(false);
			gameLayout.gameOver = isGameOver;
		}
	}

	/**
	 * Horizontal offset that centres the grid, whose width is 5 cells plus 4 gaps. E.g. width
	 * 1080, winMargin 30, cellSize 172, connectorLength 20: (1080 - 60 - 960 + 20) / 2 = 40. The
	 * result goes negative when the grid is wider than the space.
	 */
	private int computeBoardOffset(Configuration config) {
		int longLength = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? screenShortSide : screenLongSide; 
		return (longLength - winMargin * 2 - ( cellSize + connectorLength ) * gridColumns + connectorLength) / 2;
	}
	
	/**
	 * Both orderings of each neighbouring pair point to the same connector, so a drag finds it in
	 * either direction. Must run after every createBoard, since keys are the cell view objects.
	 */
	private void buildConnectorMap() {	
		connectors.clear();
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				if (j < gridColumns - 1) {
					connectors.put(new Pair<View, View>(cells[i][j], cells[i][j + 1]), horizontalConnectors[i][j] );
					connectors.put(new Pair<View, View>(cells[i][j + 1], cells[i][j]), horizontalConnectors[i][j] );
				}
				if (i < gridRows - 1) {
					connectors.put(new Pair<View, View>(cells[i][j], cells[i + 1][j]), verticalConnectors[i][j] );
					connectors.put(new Pair<View, View>(cells[i + 1][j], cells[i][j]), verticalConnectors[i][j] );					
				}
			}
		}
	}
	
	/**
	 * With a menu item (phones), landscape moves the solution action into the menu, hidden once
	 * the game is over, and hides the panel; portrait shows the panel. Without it the panel always
	 * shows.
	 */
	private void updateBottomPanel(int orientation) {
		if (solutionItem != null) {
			solutionItem.setVisible((orientation == Configuration.ORIENTATION_LANDSCAPE && ! gameOver));
			findView(R.id.bottom_panel).setVisibility((orientation == Configuration.ORIENTATION_LANDSCAPE) ? View.GONE : View.VISIBLE);	
		}else{
			findView(R.id.bottom_panel).setVisibility(View.VISIBLE);	

	}}
	
	/**
	 * Edits the params object the view already has, so the view must come with params, as
	 * inflating against a parent gives it; no new params are set.
	 */
	private static void setCellSize(View v, int width, int height) {
		ViewGroup.LayoutParams llp = (ViewGroup.LayoutParams) v.getLayoutParams();
		llp.height = height;
		llp.width = width;
	}
	
	/**
	 * The state's value is written as the background drawable's level, and the view is made
	 * visible, which is how connectors appear when given a state.
	 */
	static void setCellState(View view, SnakeCellState state) {
		view.setVisibility(View.VISIBLE);
		view.getBackground().setLevel(state.getValue());
	}
	
	/**
	 * Each connector is in the map under two keys, so it is visited twice; hiding it again is
	 * harmless.
	 */
	final void hideConnectors(){
		for (View connector : connectors.values()) {
			connector.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Answer cells whose text is a single space are taken out of the layout, leaving gaps between
	 * words.
	 */
	final void hideEmptyCells(){
			for (View emptyCell : answerCells) {
				TextView character = (TextView)emptyCell.findViewById(R.id.cell_text_view);
				if (character.getText().equals(" ")) {
					emptyCell.setVisibility(View.GONE);
				}
			}
	}
	/**
	 * @param answerCells index of the answer character
	 * @return FrameLayout.LayoutParams of answerCharacter
	 */
	private FrameLayout.LayoutParams computeMargins(int answerCells){
		// Places answer character i in the solution layout: one row per word, with the space after
		// a word at column word length. E.g. "big cat", index 4: the loop ends with charCount 8
		// and wordOrder 2, so column (4 - 4) % 4 = 0 and row 1; index 3 gives column 3 of row 0.
		// Rows start lower for fewer words (2, 1.5, 1, 0.5 steps for 1 to 4 words, 0 beyond). A
		// word that fits is centred in boardWidth, otherwise it starts at boardWidth / 20.
		FrameLayout.LayoutParams layoutParams;
		int y = 0;
		int x;
		int column;
		int row;
		String[] words = answer.split(" ");
		int wordOrder = 0;
		int charCount = 0;
		// The parameter named answerCells is a character index and hides the field of that name;
		// the loop adds each word plus its space until charCount passes it.
		while (answerCells > charCount - 1) {
			charCount += (words[wordOrder]).length() + 1;
			wordOrder += 1;
		}
		column = (answerCells - (charCount - (words[wordOrder-1]).length() - 1)) % (words[wordOrder-1].length()+1);
		row = wordOrder - 1;
		switch (words.length) {
		case 1:
			y = (cellSize + connectorLength) * 2; break;
		case 2:
			y = (cellSize + connectorLength) * 3/2; break;
		case 3:
			y = cellSize + connectorLength; break;
		case 4:
			y =(cellSize + connectorLength) *1/2; break;
		default : break;
		}

		if (((words[wordOrder-1].length())* (cellSize + connectorLength) - connectorLength) < boardWidth) 
			x = column * (cellSize + connectorLength) + (boardWidth - words[wordOrder-1].length() * (cellSize + connectorLength) + connectorLength)/2;
		else 
			x =  boardWidth / 20 + column * (cellSize + connectorLength);
		layoutParams = new FrameLayout.LayoutParams(x,(row * (cellSize + connectorLength) + y));
		return layoutParams;
	}
	
	private void fillRandomLetters() {

			// Opens the dictionary file through the native engine only to learn the two language
			// codes; an exception while opening is printed and the engine is still queried. The
			// first question's flag picks the source language's alphabet when true and the
			// target's when false, English for unknown codes. Every non-answer cell then gets one
			// random letter of that alphabet.
			dictionary = GameDictionary.open(changedLangTo, changedLangFrom);

			JNIEngine engine = new JNIEngine();
			try {
				AssetFileDescriptor aFD = activity.getAssets().openFd("games/" + dictionary.getCurrentFile());
				engine.open(NetworkUtils.getDataPath(activity), aFD.getStartOffset(), 0L);
				aFD.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DeviceInfo fromLang = DeviceInfo.forLanguage(LanguageCodes.fromId(engine.getLanguageFrom()));
			DeviceInfo toLang = DeviceInfo.forLanguage(LanguageCodes.fromId(engine.nativeEngine.getLanguageTo(engine.nativeEngine.getId())));
			engine.close();

			char[] alphabet;
			switch (wayTranslations.get(0) ? fromLang.languageCode : toLang.languageCode  ) {
		        case "en":
		        	alphabet = englishLetters; break;
		        case "de":
		        	alphabet = germanLetters; break;
		        case "es":
		        	alphabet = spanishLetters; break;
		        case "fr": 
		        	alphabet = frenchLetters; break;
		        default: 
		        	alphabet = englishLetters; break;
		        }
			TextView emptyCell;
			int index;
			for (int i = 0; i < gridRows; i++) { 
				for (int j = 0; j < gridColumns; j++) {
					emptyCell = (TextView)cells[i][j];
					if (!answerCells.contains(emptyCell)) {
						index = random.nextInt(alphabet.length);
						emptyCell.setText(String.valueOf(new String(alphabet, index, 1)));
					}
				}
			}
	}
	
	/**
	 * Phones show this panel only in portrait, with weight 1; in landscape it is gone and its
	 * weight drops to 0.5.
	 */
	private void updateBotPanel(Configuration newConfig) {
		botPanel = (LinearLayout) findView(R.id.bot_pan);
		botPanel.setVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
		((LinearLayout.LayoutParams) botPanel.getLayoutParams()).weight = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0.5f ;
	}

    /**
     * Saves the keys read back by loadQuestion and onViewCreated, including every cell's letter so
     * the random filler survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("question", question);
    	outState.putString("answer", answer);
    	outState.putSerializable("questions", questionList);
    	outState.putSerializable("answers", answerList);
    	outState.putBoolean("isGameOver", gameOver);
	
    	outState.putIntArray("answerColumns", answerColumns);
    	outState.putIntArray("answerRows", answerRows);
    	outState.putSerializable("waytranslations", wayTranslations);
    	outState.putSerializable("quest_num", questionIndex);
		String[][] cellsText = new String[gridRows][gridColumns];
		for (int i = 0; i < gridRows; i++) { 
			for (int j = 0; j < gridColumns; j++) { 
				cellsText[i][j] = ((TextView) cells[i][j]).getText().toString();
			}
		}
		outState.putSerializable("cellsText", cellsText);
    }

}
