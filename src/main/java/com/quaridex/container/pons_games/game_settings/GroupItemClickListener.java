/*
 * Handles a click on one entry of the groups screen's hierarchical list and keeps two selection
 * arrays on the activity consistent: selectedWordLists for records with translations and
 * selectedNodes for the rest. Every click first opens the word base engine for the language pair,
 * then either shows the demo dialog or updates the selection. Selecting an entry adds the parent
 * node whenever a whole level has become selected; clicking inside a selected node removes that
 * node and selects its other descendants instead. Both arrays are saved through selectionStorage
 * at the end of every click that does not show the demo dialog.
 */
package com.quaridex.container.pons_games.game_settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaridex.container.DemoDialog;
import com.quaridex.container.gamedata.WordRecord;
import com.quaridex.container.flashcard.ui.FCSettingsFragment;
import com.evrivo.core.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The activity whose items, hierarchy and selection arrays every click reads and changes.
	 */
	final SettingsGamesActivityGroups groups;

	GroupItemClickListener(SettingsGamesActivityGroups groupsActivity) {
		groups = groupsActivity;
	}

	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		DeviceInfo from = DeviceInfo.fromCode(groups.languageFrom);
		DeviceInfo to = DeviceInfo.fromCode(groups.languageTo);
		// If the engine cannot be opened in the from-to direction, the reverse pair is tried; the
		// result of that second call is not checked.
		if(!groups.wordBase.openEngine(from, to)) {
			groups.wordBase.openEngine(to, from);
		}

		// The marker is appended only once, so repeated clicks leave the description unchanged
		// after the first.
		if(!itemView.getContentDescription().toString().contains("clicked")) {
			itemView.setContentDescription(itemView.getContentDescription() + "clicked");
		}

		// In a restricted build a locked record only brings up the demo dialog; the selection
		// arrays are neither changed nor saved.
		if(!groups.fullVersion && ((WordRecord)groups.items.get(position)).isLocked()) {
			Dialog demoDialog = new DemoDialog(groups);
			demoDialog.setCancelable(true);
			demoDialog.show();
		} else {
			// Every break selection below leaves this block and lands on the save step, skipping
			// the deselection half.
			selection: {
			// Records with translations are tracked in selectedWordLists and checked with
			// ListMode.SINGLE; the rest are tracked in selectedNodes and checked with
			// ListMode.MULTIPLE.
			if(((WordRecord)groups.items.get(position)).hasTranslations()) {
				JSONObject record = SettingsGamesActivityGroups.toJson(groups, (WordRecord)groups.items.get(position));
				// The record is added only when it is not yet selected and no node above the
				// current hierarchy is selected.
				if(!SettingsGamesActivityGroups.isSelected(groups, record, ListMode.SINGLE) && !SettingsGamesActivityGroups.isParentSelected(groups.selectedNodes, groups.hierarchy)) {
					groups.selectedWordLists.put(record);
					WordCatalogAdapter.applyStatusStyle(itemView, ItemState.SELECTED);
					ArrayList path = new ArrayList();
					path.addAll(groups.hierarchy);

					// while a whole level is selected, replace it by its parent node
					while(true) {
						// This is the loop's only exit: it stops once neither sibling check
						// reports the level as fully selected, or once the path has been climbed
						// to the root.
						if((!groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, true) && !groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, false)) || path.size() == 0) {
							break selection;
						}

						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, false);
						SettingsGamesActivityGroups.collapseLevel(groups, path);
						ArrayList parentPath = new ArrayList();

						for(int index = 0; index < path.size() - 1; ++index) {
							parentPath.add(path.get(index));
						}

						// Example: a fully selected level at path [2,5] adds record 5 of
						// buildWords([2]) to selectedNodes, then the path shrinks to [2] and that
						// level is checked next.
						int parentIndex = ((Integer)path.get(path.size() - 1)).intValue();
						ArrayList siblings = new ArrayList();
						siblings.addAll(groups.wordBase.buildWords(parentPath));
						groups.selectedNodes.put(SettingsGamesActivityGroups.toJson(groups, (WordRecord)siblings.get(parentIndex)));
						path.remove(path.size() - 1);
					}
				}

				// Reached only when the record was already selected or lies under a selected node.
				if(!SettingsGamesActivityGroups.isSelected(groups, record, ListMode.SINGLE)) {
					if(SettingsGamesActivityGroups.isParentSelected(groups.selectedNodes, groups.hierarchy)) {
						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
						ArrayList parentHierarchy = new ArrayList();
						String currentKey = GameSettingsUtil.hierarchyToString(groups.hierarchy);

						// remove the selected nodes above the current level and keep their path
						for(int index = groups.selectedNodes.length() - 1; index >= 0; --index) {
							// Scanning from the last index down means each removeAt, whose result
							// replaces selectedNodes, leaves the indices still to visit unchanged.
							try {
								JSONArray nodeHierarchy = groups.selectedNodes.getJSONObject(index).getJSONArray("ierarhy");
								// A node matches when its hierarchy key is a prefix of the key of
								// the shown hierarchy; its levels are then appended to
								// parentHierarchy.
								if(currentKey.startsWith(GameSettingsUtil.hierarchyKey(nodeHierarchy))) {
									groups.selectedNodes = GameSettingsUtil.removeAt(groups.selectedNodes, index);

									for(int level = 0; level < nodeHierarchy.length(); ++level) {
										parentHierarchy.add(Integer.valueOf(nodeHierarchy.getInt(level)));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						ArrayList path = new ArrayList();
						ArrayList hierarchyCopy = new ArrayList();

						for(int index = 0; index < groups.hierarchy.size(); ++index) {
							hierarchyCopy.add(groups.hierarchy.get(index));
						}

						path.addAll(hierarchyCopy);

						// select the other items of every level between the removed node and the current one
						while(path.size() != parentHierarchy.size() - 1) {
							// Example: hierarchy [2,5], clicked position 3, removed node [2]: the
							// loop adds every record of buildWords([2,5]) except 3, then every
							// record of buildWords([2]) except 5, and stops at path size 0.
							ArrayList siblings = new ArrayList();
							siblings.addAll(groups.wordBase.buildWords(path));

							for(int index = 0; index < siblings.size(); ++index) {
								if(index != position) {
									if(((WordRecord)siblings.get(0)).hasTranslations()) {
										groups.selectedWordLists.put(SettingsGamesActivityGroups.toJson(groups, (WordRecord)siblings.get(index)));
									} else {
										groups.selectedNodes.put(SettingsGamesActivityGroups.toJson(groups, (WordRecord)siblings.get(index)));
									}
								}
							}

							// The index of this level within its parent becomes the one to skip on
							// the next level up.
							position = ((Integer)path.get(path.size() - 1)).intValue();
							path.remove(path.size() - 1);
						}

						WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
					} else {
						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
						WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
					}
				} else {
					// The record was already selected, so the view is styled as unselected and the
					// select-all item is passed true.
					FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
					WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
				}
			} else {
				JSONObject record = SettingsGamesActivityGroups.toJson(groups, (WordRecord)groups.items.get(position));
				if(!SettingsGamesActivityGroups.isSelected(groups, record, ListMode.MULTIPLE) && !SettingsGamesActivityGroups.isParentSelected(groups.selectedNodes, groups.hierarchy)) {
					// onItemSelected runs before the record is added to selectedNodes.
					SettingsGamesActivityGroups.onItemSelected(groups, position);
					groups.selectedNodes.put(record);
					WordCatalogAdapter.applyStatusStyle(itemView, ItemState.SELECTED);
					ArrayList path = new ArrayList();
					path.addAll(groups.hierarchy);
					// The select-all item is passed false when either sibling check reports the
					// whole level as selected, or when a node above is selected.
					if(!groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, true) && !groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, false)) {
						if(SettingsGamesActivityGroups.isParentSelected(groups.selectedNodes, groups.hierarchy)) {
							FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, false);
						}
					} else {
						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, false);
					}

					// while a whole level is selected, replace it by its parent node
					while(true) {
						if((!groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, true) && !groups.allSiblingsSelected(groups.selectedWordLists, groups.selectedNodes, path, false)) || path.size() == 0) {
							break selection;
						}

						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, false);
						// Here the parent record is added only while the activity's hierarchy is
						// non-empty, but the path is shortened on every pass either way.
						if(groups.hierarchy.size() != 0) {
							SettingsGamesActivityGroups.collapseLevel(groups, path);
							ArrayList parentPath = new ArrayList();

							for(int index = 0; index < path.size() - 1; ++index) {
								parentPath.add(path.get(index));
							}

							int parentIndex = ((Integer)path.get(path.size() - 1)).intValue();
							ArrayList siblings = new ArrayList();
							siblings.addAll(groups.wordBase.buildWords(parentPath));
							groups.selectedNodes.put(SettingsGamesActivityGroups.toJson(groups, (WordRecord)siblings.get(parentIndex)));
						}

						path.remove(path.size() - 1);
					}
				}

				if(!SettingsGamesActivityGroups.isSelected(groups, record, ListMode.MULTIPLE)) {
					if(SettingsGamesActivityGroups.isParentSelected(groups.selectedNodes, groups.hierarchy)) {
						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
						String currentKey = GameSettingsUtil.hierarchyToString(groups.hierarchy);
						ArrayList parentHierarchy = new ArrayList();

						// remove the selected nodes above the current level and keep their path
						for(int index = groups.selectedNodes.length() - 1; index >= 0; --index) {
							try {
								JSONArray nodeHierarchy = groups.selectedNodes.getJSONObject(index).getJSONArray("ierarhy");
								if(currentKey.startsWith(GameSettingsUtil.hierarchyKey(nodeHierarchy))) {
									groups.selectedNodes = GameSettingsUtil.removeAt(groups.selectedNodes, index);

									for(int level = 0; level < nodeHierarchy.length(); ++level) {
										parentHierarchy.add(Integer.valueOf(nodeHierarchy.getInt(level)));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						ArrayList hierarchyCopy = new ArrayList();

						for(int index = 0; index < groups.hierarchy.size(); ++index) {
							hierarchyCopy.add(groups.hierarchy.get(index));
						}

						ArrayList path = new ArrayList();
						path.addAll(hierarchyCopy);

						// select the other items of every level between the removed node and the current one
						while(path.size() != parentHierarchy.size() - 1) {
							// The level is read into its own list, so later lookups by position
							// in groups.items still read the shown level.
							ArrayList siblings = new ArrayList();
							siblings.addAll(groups.wordBase.buildWords(path));

							for(int index = 0; index < siblings.size(); ++index) {
								if(index != position) {
									groups.selectedNodes.put(SettingsGamesActivityGroups.toJson(groups, (WordRecord)siblings.get(index)));
								}
							}

							position = ((Integer)path.get(path.size() - 1)).intValue();
							path.remove(path.size() - 1);
						}

						WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
					} else {
						FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
						WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
					}
				} else {
					FCSettingsFragment.updateSelectAllItem(groups.selectAllItem, true);
					WordCatalogAdapter.applyStatusStyle(itemView, ItemState.NONE);
				}
			}
			}

			// Both arrays are written after every selection change, including the paths that leave
			// the block through break selection.
			groups.selectionStorage.saveNodes(groups.selectedNodes);
			groups.selectionStorage.saveWordLists(groups.selectedWordLists);
		}

	}
}
