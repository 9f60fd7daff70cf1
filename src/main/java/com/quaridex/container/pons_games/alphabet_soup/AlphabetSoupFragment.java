package com.quaridex.container.pons_games.alphabet_soup;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.R;
import com.quaridex.container.pons_games.GameFragment;
import com.quaridex.container.pons_games.GameLayout;
import com.quaridex.container.pons_games.OrientationLocker;
import com.quaridex.container.pons_games.memory.MemoryFragment;
import com.quaridex.container.pons_games.profitest.ProfitestFragment;
import com.quaridex.container.pons_games.snake.SnakeFragment;
import com.quaridex.container.pons_games.wordcombination.WordcombinatorFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Listens to grid selection events and handles what happens when a cell is selected.
 * Responsible for the correct behaviour after a solution has been checked.
 */
public class AlphabetSoupFragment extends GameFragment implements View.OnClickListener{
	// Game state; true means solution revealed and no more changes possible
    private boolean gameOver;
    // Current question/answer pair
    private String question;
    private String answer;
    // Answers and questions of the current game, kept in the saved state
    
    private String[] answers;
    private String[] questions;
    private ArrayList<Integer> shuffledIndexes;
    private ArrayList<Boolean> wayTranslations = new ArrayList<Boolean>();
    // Dimensions used for view components
    private int boardSize;
    private int cellSize;
    // Child view status indicator for a correct or wrong answer
    ImageView stateImage;
    // Field where we enter the answer
    EditText answerField;
    // list with the available games
    Class[] gameClasses;
    // List of currently activated cells
    private List<View> selectedCells = new LinkedList<View>();
    // All the cells on the board
    List<View> cells = new LinkedList<View>();
    // Random number generator
    private Random random = new Random();
    // Button that checks the entered answer
    private View checkButton;
    // This fragment's root view
    private View rootView;
	private String changedLangTo;
	private String changedLangFrom;
	private String indexesKey;
	private int answerIndex;
	private View solutionButton;
	 View restartButton;
	/**
     * Convenience wrapper for findViewById() applied to this fragment's root view.
     */
    View findChildView(int id) {
        return rootView.findViewById(id);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backspace_button:
			// Backspace works by re-clicking the last selected cell, so the removal goes through
			// toggleSelection and the answer text stays in step.
			if (selectedCells.size()!=0)selectedCells.get(selectedCells.size()-1).performClick();
		break;
            case R.id.cell_text_view:
                toggleSelection(v);
                break;

			case R.id.check_button:
				// Disable the button until we show the solution or generate a new game
				checkButton.setEnabled(false);

				// Compare the entered text to the answer string
				StringBuilder given = new StringBuilder();
				given.append(answerField.getText().toString()).append("\t").append(answer);
				// The comparison ignores case; on a match the field is rewritten with the answer's
				// own casing.
				boolean correct = answerField.getText().toString().toLowerCase().equals(answer.toLowerCase());

				// Show whether the answer was correct
				stateImage= (ImageView)findChildView(R.id.stateanswer);
				if (correct) {
					answerField.setText(answer);
					answerField.setBackgroundResource(R.drawable.alphabet_soup_input_correct);
					stateImage.setBackgroundResource(R.drawable.alphabet_soup_correct_mark);
				} else {
					answerField.setBackgroundResource(R.drawable.alphabet_soup_input_incorrect);
					stateImage.setBackgroundResource(R.drawable.alphabet_soup_incorrect_mark);

				}

				if (correct) {
					// Disable the grid; no changes allowed now
					for (int index=0; index<cells.size(); index++) {
						cells.get(index).setEnabled(false);
					}
					checkButton.setEnabled(false);
			        solutionButton.setEnabled(false);
			        // The new-game action is hidden until ShowWinRunnable shows it again, so a new
			        // game cannot start while the win message is pending.
			        activity.findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);

			        // Wait a bit and show the level-done message
			        v.postDelayed(new ShowWinRunnable(this), 1000);
			        
				} else {
			        // Disable the solution button during resetting
			        solutionButton.setEnabled(false);

			        // Wait a bit and reset the grid
			        v.postDelayed(new ResetAnswerRunnable(this), 1000);
				}
				break;

			case R.id.solution_button:
             // Show the solution and disable the solution button from now on
			   this.revealSolution(v);
			   break;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Re-compute dimensions and place the cells
		computeSizes();
		// Cell margins depend on the orientation (six or ten cells per row), so both sizes and
		// positions are recomputed here.
		positionCells();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If a previous state has been recorded use it
        if (savedInstanceState != null) {
        	restoreState(savedInstanceState);

        // Otherwise there might be arguments with the state to restore
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
            	restoreState(arguments);
            }
        }

        // Without a question and answer from the saved state or the arguments, the board cannot be
        // built.
        if(question == null || answer == null){
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }
        // Populate list of games so that the end of a game can navigate to any of the games
        gameClasses = new Class[5];
        gameClasses[0] = MemoryFragment.class;
        gameClasses[1] = WordcombinatorFragment.class;
        gameClasses[2] = SnakeFragment.class;
        gameClasses[3] = AlphabetSoupFragment.class;
        gameClasses[4] = ProfitestFragment.class;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		// Attempt to reuse an existing root view, if any
        if (rootView != null) {
            // Remove the view from its parent container, if any
            ViewParent parent = rootView.getParent();
            // A reused root view may still be attached to its old container; adding a view that
            // already has a parent throws, so it is detached first.
            if (parent != null)
                if (parent instanceof ViewGroup)
                	((ViewGroup)parent).removeView(rootView);

        // Otherwise create a new view
        } else {
        	rootView = inflater.inflate(R.layout.alphabet_soup, container, false);
        }

        view = rootView;
		return view;
	}
	@Override  
    public void onResume() {  
		super.onResume();
		if(gameOver){
  		findChildView(R.id.button_restart_profi).setVisibility(View.VISIBLE);
		}

	}
	/**
     * Appends the this fragment's state to the bundle so that it can be restored later.
     * @param outState
     * This fragment's state.
     */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Question field remains constant, record it
	    outState.putString("question", question);
	    outState.putString("answer", answer);
	    outState.putInt("answerIndex", answerIndex);
	    outState.putBoolean("isGameOver", gameOver);
	    outState.putSerializable("answers", answers);
	    outState.putSerializable("questions", questions);
	    outState.putSerializable("waytranslations", wayTranslations);
	    // indexesKey is never assigned in this class, so this key is null unless it is set
	    // elsewhere.
	    outState.putSerializable(indexesKey, shuffledIndexes);
	    // Record active cells for later restoration
	    char[] textChars = new char[cells.size()];
	    for (int i=0; i<cells.size(); i++) {
	    	TextView label = (TextView) cells.get(i);
	    	// Each cell holds one character; charAt(0) throws on a cell with empty text.
	    	textChars[i] = label.getText().charAt(0);
	    }
	    ArrayList<Integer> activatedCellsIndexes = new ArrayList<Integer>();
	    for (int i=0; i<selectedCells.size(); i++) {
	    	// Selection is saved as positions in cells, in click order, because view objects
	    	// cannot go into a bundle.
	    	activatedCellsIndexes.add(cells.indexOf(selectedCells.get(i)));
	    }
	    outState.putSerializable("cellsText", textChars);
	    outState.putSerializable("activatedCellsIndexes", activatedCellsIndexes);
	}
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// Hook up the solution button
		solutionButton = findChildView(R.id.solution_button);
		solutionButton.setOnClickListener(this);

		// The check button stays disabled until something has been entered
		checkButton = findChildView(R.id.check_button);
		checkButton.setOnClickListener(this);
		checkButton.setEnabled(false);
	       findChildView(R.id.backspace_button).setVisibility(View.INVISIBLE);
	       ( findChildView(R.id.backspace_button)).setOnClickListener(this);
	       
	    restartButton = findChildView(R.id.button_restart_profi);
	    restartButton.setOnClickListener(this);
    	// Initialize view components
        ((TextView)findChildView(R.id.question_text_view)).setText(question);
        answerField = (EditText) findChildView(R.id.answer_text_field);

        answerField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// Rebuild the saved board, or build a new one
        if (savedInstanceState != null 
        		&& savedInstanceState.containsKey("cellsText")) {
        	// The saved characters keep the order of cells, which lets the saved shuffledIndexes
        	// and selection indexes still point to the same letters.
        	char[] textChars = (char[]) savedInstanceState.getSerializable("cellsText");
        	ArrayList<Integer> activatedCellsIndexes = (ArrayList<Integer>) savedInstanceState.getSerializable("activatedCellsIndexes");
        	
    	    FrameLayout modernLayout = (FrameLayout)findChildView(R.id.answer_layout);
    		modernLayout.removeAllViews();
    		cells.clear();
    		selectedCells.clear();
    		// Compute dimensions
    		Configuration configuration = activity.getResources().getConfiguration();
    		computeSizes();
	    
        	for(int i=0; i<textChars.length; i++){
        		
        		TextView label = (TextView) activity.getLayoutInflater().inflate(R.layout.cell, modernLayout, false);
        		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) label.getLayoutParams();
        		// Set dimensions
        		layout.height = cellSize;
        		layout.width = cellSize;
        		// Place the label inside the container
        		float boardprov = boardSize/7;
        		float textSize = (boardprov + getResources().getDimension(R.dimen.alphabet_soup_cell_spacing));
        		label.setOnClickListener(this);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/2);
                cells.add(label);
                label.setOnClickListener(this);
                modernLayout.addView(label);
            	label.setText(""+textChars[i]);
        		 
        		
        	}
        	
            // Restored cells are styled directly, without performClick, so toggleSelection does
            // not run once per cell; updateAnswerText then runs once afterwards.
            for (int i=0; i<activatedCellsIndexes.size(); i++) {
            	int selectedIndex = activatedCellsIndexes.get(i);
            	View label = cells.get(selectedIndex);
                selectedCells.add(label);
                styleCell(label, CellState.CELL_SELECTED);
                
            }
            updateAnswerText();
            positionCells();
    	    
            
        }else{
        buildBoard((GameLayout)findChildView(R.id.answer_layout));
        }
     // If the game was already over restore the state
        if(gameOver){
        	// A finished game keeps its controls hidden after recreation; the restart button is
        	// shown again in onResume.
        	disableControls();
        }
        
        restartButton.setOnClickListener(new NewGameClickListener(this));
        
        
    			
	}

    // Evens out the row lengths so that the longest and shortest row differ by at most one cell
    private static ArrayList<Integer> balanceRowLengths(ArrayList<Integer> lengths) {
		int[] aux = new int[lengths.size()];
		for(int re=0;re<lengths.size();re++){aux[re]=lengths.get(re);}
		int max = 0;
		for (int i = 0; i < aux.length; i++) if (max < aux[i]) max = aux[i];
		int len_max = max;
		int len_min = len_max;
		int len_min_idx = 0;
		for (int i = 0; i < aux.length; i++){
			if (len_min > lengths.get(i)) {len_min = aux[i]; len_min_idx = i;}
		}
		while (len_max - len_min > 1) {
			for (int i = aux.length - 1; i >= 0; i--){
				if (aux[i] == len_max) {aux[i] -= 1; aux[len_min_idx] += 1;break;}
			}
			max = 0;
			for (int i = 0; i < aux.length; i++) if (max < aux[i]) max = aux[i];
			len_max = max;
			len_min = len_max;
			for (int i = 0; i < aux.length; i++){
				if (len_min > lengths.get(i)) {len_min = aux[i]; len_min_idx = i;}
			}
		}
		ArrayList<Integer> aux2 = new ArrayList<Integer>(); 
	    for(int re=0;re<aux.length;re++){
	    	aux2.add(aux[re]);
	    }
		return aux2;
	}
	
	/**
     * Computes the margins for each grid cell and sets them.
     */
    private void positionCells() {
		float boardprov = boardSize/7;
		float size = (boardprov + getResources().getDimension(R.dimen.alphabet_soup_cell_spacing));
		int remaining = answer.length();
		int width;
		// Get current orientation to adapt the grid dimensions
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) width = 6;
        else width = 10;
        ArrayList<Integer> buff = new ArrayList<Integer>();
		// The answer is cut into full rows of width plus a remainder, e.g. 13 letters in portrait
		// give [6,6,1].
		while(remaining > width)
		{
			remaining -= width;
			buff.add(width);
		}
		buff.add(remaining);
		ArrayList<Integer> wrapped = new ArrayList<Integer>();
		wrapped.addAll(balanceRowLengths(buff));
		int wmax = 0;
		for (int i = 0; i < wrapped.size(); i++) if (wmax < wrapped.get(i) ) wmax = wrapped.get(i);
		for(int cellIndex = 0; cellIndex < cells.size() ; cellIndex++) {
			int k = 0;
			int sum = 0; 
			// This finds the row k-1 holding cellIndex by adding up row lengths until the sum
			// passes cellIndex.
			while(cellIndex > sum - 1 ) 
			{
				try {
					sum+=wrapped.get(k);
				} catch (Exception e) {
					e.printStackTrace();
				}
				k++;
			}
			int row = k-1;
			int column = (cellIndex-((sum - wrapped.get(k-1))))% wrapped.get(k-1);
			// Compute and set the margins that position the cell
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) 
					cells.get(shuffledIndexes.get(cellIndex)).getLayoutParams();
			// When the length is a multiple of the widest row, every other row is shifted by half
			// a cell, giving a staggered layout.
			if(answer.length()%wmax==0){
				// A row shorter than wmax is centred by half the width it is missing, plus half a
				// cell spacing.
				layout.leftMargin = ((wmax*(int)size-wrapped.get(k-1)*(int)size)+((int) getResources().getDimension(R.dimen.alphabet_soup_cell_spacing)))/2 + (int) size*column+(int)(row%2)*(int)size/2;
			}else{
				layout.leftMargin = ((wmax*(int)size-wrapped.get(k-1)*(int)size)+((int) getResources().getDimension(R.dimen.alphabet_soup_cell_spacing)))/2 + (int) size*column;
			}
			layout.topMargin = (int)size* row ;
			
		}
		
	}
    
    // Restores the game state from the given bundle
    @SuppressWarnings("unchecked")
	private void restoreState(Bundle state) {
		gameOver = state.getBoolean("isGameOver");
		answers = (String[]) state.getSerializable("answers");
		questions = (String[]) state.getSerializable("questions");
		wayTranslations = (ArrayList<Boolean>) state.getSerializable("waytranslations");
	    // This requires intent extras on the hosting activity; without them it throws.
	    changedLangTo = activity.getIntent().getExtras().getString("changedLangTo");
	    changedLangFrom = activity.getIntent().getExtras().getString("changedLangFrom");
	    // answerIndex is the current answer's place in answers, for its wayTranslations flag in the
	    // "to " check below; the arguments hold no index, so the answer is looked up there.
	    answerIndex = state.getInt("answerIndex", Arrays.asList(answers).indexOf(state.getString("answer")));
        question = state.getString("question");
        answer = state.getString("answer");
        // For English pairs in one direction, a leading "to " is dropped from the answer; later
        // occurrences stay.
        if(((changedLangFrom.equals("en") || changedLangTo.equals("en")) && wayTranslations.get(answerIndex)== false) && answer.startsWith("to ")){
      	  answer =  answer.substring(3);
        }
        int size;
        try {
        	shuffledIndexes = (ArrayList<Integer>)state.getSerializable(indexesKey);
        	
		} catch (Exception e) {
			 size = cells.size();
		        shuffledIndexes = new ArrayList<Integer>(); 
		        while (shuffledIndexes.size() != cells.size()){
		        	int index = (int) (Math.random() * size);
		        	if ( !shuffledIndexes.contains(index)) {
		        		shuffledIndexes.add(index);
		        	}
		        }
		}
        
	}
   
    
    /**
     * Reveals all characters of the solution and ends the game.
     * This is used by the solution button handler.
     * @param solutionButton
     * The solution button, used to schedule the delayed steps.
     */
    private void revealSolution(View solutionButton) {

        gameOver = true;
        disableControls();
        // The selection is cleared first so that the clicks scheduled below select every cell in
        // order, starting from an empty selection.
        deselectAll();
        // Dynamically do the selection with a 200 ms delay between cells
        for (int i=0; i<cells.size(); i++) {
            // Cell i is clicked after i*200 ms; while gameOver is set, updateAnswerText shows the
            // first n characters of the answer instead of the letters.
            solutionButton.postDelayed(new CellClickRunnable(this, i), i*200);
        }
        // When the selection is done, make the restart button visible and
        // restore the original orientation
        solutionButton.postDelayed(new ShowRestartRunnable(this), cells.size()*200);
        View actionNewGame = activity.findViewById(R.id.action_new_game);
        actionNewGame.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.action_new_game).postDelayed(new ShowNewGameRunnable(this), cells.size()*200);
		OrientationLocker locker = new OrientationLocker(activity);
        // The orientation is locked while the solution is revealed, because recreation would drop
        // the pending runnables; it is unlocked once they finish.
        locker.lockToCurrentOrientation();
        solutionButton.postDelayed(new RestoreOrientationRunnable(this), cells.size()*200);
    }
    
    /**
     * Applies the given state to a grid cell.
     * @param cell
     * The view holding the cell's label.
     * @param state
     * The target state which determines the text color and background to use.
     */
    private static void styleCell(View cell, CellState state) {
    	if (cell != null) {
    		cell.setAlpha(1);
	        Drawable background = cell.getBackground();
	        // The background must be a level-based drawable; getBackground() returning null would
	        // throw here.
	        background.setLevel(state.getCode());
	        if (cell instanceof TextView) {
	        	TextView label = (TextView) cell;
	        	if (state == CellState.CELL_UNSELECTED) {
	        		label.setTextColor(Color.WHITE);
	        	} else {
	        		label.setTextColor(Color.BLACK);
	        	}
	        }
    	}
    }

    /**
     * Fills the grid with the characters of the answer string and places them randomly.
     * @param boardLayout
     * The layout containing the grid cell TextViews in the layout resource file.
     */
    private void buildBoard(GameLayout boardLayout) {

		// Reset the board
		boardLayout.removeAllViews();
		cells.clear();
		selectedCells.clear();

		// Compute dimensions
		Configuration configuration = activity.getResources().getConfiguration();
		computeSizes();

		// Prepare the cells
		List<View> prepared = new LinkedList<View>();
		for (int cellIndex = 0; cellIndex < answer.length(); cellIndex++) {
			// Inflate the cell and set its dimensions
			View label = activity.getLayoutInflater().inflate(R.layout.cell, boardLayout, false);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) label.getLayoutParams();
			// Set dimensions
			layout.height = cellSize;
			layout.width = cellSize;
            // Attach event listener
			label.setOnClickListener(this);
			// Set default cell look
            styleCell(label, CellState.CELL_UNSELECTED);
            // Add to board
            boardLayout.addView(label);
            prepared.add(label);
        }
		float boardprov = boardSize/7;
		float size = (boardprov + getResources().getDimension(R.dimen.alphabet_soup_cell_spacing));
		for (int i = 0; i < answer.length() ; i++) {
			// Pick a position and set its text
			View currentCell = prepared.get(prepared.size() > 0 ? random.nextInt(prepared.size()) : 0);
			prepared.remove(currentCell);
			TextView label = ((TextView)currentCell);
			label.setText(answer.substring(i,i+1).toLowerCase());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size/2);
            cells.add(currentCell);

        }
        int size2 = cells.size();
        shuffledIndexes = new ArrayList<Integer>(); 
        // Retry sampling builds a permutation of 0..n-1; it takes quadratic time, which is fine
        // for short answers.
        while (shuffledIndexes.size() != cells.size()){
        	int index = (int) (Math.random() * size2);
        	if ( !shuffledIndexes.contains(index)) {
        		shuffledIndexes.add(index);
        	}
        }
        positionCells();
	}
    
    /**
     * Computes values for boardSize and cellSize, taking the current orientation into account.
     * The board uses 90% of the display width in portrait mode and 90% of the display height
     * otherwise; a cell is a seventh of the board.
     */
    private void computeSizes() {
    	DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float displayAxisSize;
        // The board is sized on the shorter axis, so seven cells fit across it in both
        // orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) displayAxisSize = metrics.widthPixels;
        else displayAxisSize = metrics.heightPixels;

        boardSize = (int)(displayAxisSize * 0.9);
        cellSize = boardSize/7;
    }
    
    /**
     * Either adds or removes the cell from the list of active cells.
     * @param cell
     * The clicked grid cell object.
     */
    private void toggleSelection(View cell) {
    	
        // In case the cell is already selected, de-activate it and remove it from the selection
        if (selectedCells.contains(cell)) {
        	selectedCells.remove(cell);
        	styleCell(cell, CellState.CELL_UNSELECTED);

        // Otherwise add it to the selection
        } else {
        	selectedCells.add(cell);
        	styleCell(cell, CellState.CELL_SELECTED);
        }
    	updateAnswerText();

    }
   
    
    /**
     * Deselects all active cells, resetting them to the default, unselected look.
     */
    final void deselectAll() {

    	// Allow modification without concurrent modification exceptions
        List<View> cellsCopy = new LinkedList<View>(selectedCells);

        // Reset all active cells
        for (View current : cellsCopy) {
        	current.performClick();
        }
    }
    
    
    /**
     * Disables and hides the answer controls once the game is over.
     */
    private void disableControls() {
        solutionButton.setEnabled(false);
        checkButton.setEnabled(false);
        findChildView(R.id.backspace_button).setEnabled(false);
        findChildView(R.id.backspace_button).setVisibility(View.GONE);
        solutionButton.setVisibility(View.GONE);
    
        checkButton.setVisibility(View.GONE);

        // Mark the board as finished
        GameLayout layout = ((GameLayout)findChildView(R.id.answer_layout));
        layout.setGameOver(true);
    }
    private void updateAnswerText() {
        // Compute user's solution
        StringBuilder given = new StringBuilder();
        if (gameOver) {
        	for(int i=0; i < selectedCells.size(); i++){
        		try {
        			// The revealed text comes from the answer itself, since the letters on the
        			// clicked cells are lowercased.
        			given.append(answer.charAt(i));

				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }else{
        
        for (int i=0; i < selectedCells.size(); i++) {
			TextView label = (TextView) selectedCells.get(i);
			given.append(label.getText());
        }
        for (int i=0; i < selectedCells.size(); i++) {
        	TextView label = (TextView) selectedCells.get(i);
        	// A letter in the right position takes the answer's casing; other letters keep what
        	// the cell shows.
        	if(label.getText().charAt(0)==answer.toLowerCase().charAt(i)){
        		given.replace(i, i+1, ""+answer.charAt(i));
        	}
        }
        }
        answerField.setText(given);

        Button backspace = ((Button)findChildView(R.id.backspace_button));
        // Enable button when there is something to check
        boolean available = given.length() > 0 && !gameOver;
        checkButton.setEnabled(available);
        // Also show the backspace button once there is something to delete
        backspace.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
    }
    
}
