/*
 * Loads one structure of a building and its template, shows the structure as an editable tree, and
 * saves the user's edits. The fragment arguments give the building and root uuids. onStart runs
 * GetStructureExecutor, and that executor's response starts GetTemplateExecutor. The template
 * response builds buildingTree, which is the unchanged baseline that onUpdate compares against the
 * tree now held by the view. onUpdate turns the differences into one Batch of delete, rename,
 * create and structure-rename requests. The batch reports back through onProgress and onComplete.
 * While it runs, idle is false, which blocks back navigation.
 */
package de.quadato.smokerapp.fragments.editstructure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.batch.Batch;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakOnTouchListener;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.DeleteStructureResponse;
import de.quadato.iotapi.location.GetStructureTreeResponse;
import de.quadato.iotapi.location.GetTemplateResponse;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.UpdateStructureResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.UpdateStatisticsEvent;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditStructureScreenBinding;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTree;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeCopier;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.views.autosizeedittext.AutoSizeEditText;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.BatchProgressRunnable3;
import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.LocationSelector;

public class EditStructureFragment extends BaseFragment implements PageCallback, Batch.BatchProgressCallback, TextView.OnEditorActionListener, View.OnFocusChangeListener {
	/**
	 * Passed to the first BatchProgressRunnable3 of the batch error dialog; the second is given 1.
	 */
	public static final int INITIAL_VALUE = 0;

	/**
	 * The uuids stay null when the fragment has no arguments, and then onStart loads nothing.
	 * originalName is captured when the template arrives and is compared in onUpdate to decide
	 * whether the structure itself needs a rename request.
	 */
	public String rootUuid, buildingUuid, originalName;
	/**
	 * Baseline tree built from the template and the loaded structure; edits in the view are diffed
	 * against it.
	 */
	public AbstractBuildingTree buildingTree;
	public final EditStructureData editData;
	public BuildingTreeView buildingTreeView;
	public AutoSizeEditText nameEditText;
	public AutoSizeTextView nameTextView;
	public GetStructureExecutor getStructureExecutor;
	public GetTemplateExecutor getTemplateExecutor;
	public RelativeLayout editLayout;
	public ButtonTouchListener buttonTouchListener;
	/**
	 * False only while a save batch is running; canNavigateBack returns it.
	 */
	public boolean idle;

	public EditStructureFragment() {
		idle = true;
		editData = new EditStructureData(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing keys default to "", so with arguments present both uuids are non-null.
			buildingUuid = arguments.getString("BUILDING_UUID", "");
			rootUuid = arguments.getString("ROOT_UUID", "");
		}
	}

	@Nullable @Override @SuppressLint("ClickableViewAccessibility")
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates with an inflater from getContext() instead of the passed one.
		LayoutInflater nonNullInflater = LayoutInflater.from(getContext());
		EditStructureScreenBinding binding = DataBindingUtil.inflate(nonNullInflater, R.layout.edit_structure_screen, container, false);
		binding.setData(editData);
		buildingTreeView = binding.buildingTree;
		nameEditText = binding.nameEditText;
		nameTextView = binding.titleText;
		editLayout = binding.treeContainer;
		// One listener serves both undo and redo.
		buttonTouchListener = new ButtonTouchListener(this);
		binding.undoButton.setOnTouchListener(buttonTouchListener);
		binding.redoButton.setOnTouchListener(buttonTouchListener);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Cancels and clears both executors here and in onStop, so the next onStart builds a fresh
		// structure executor.
		if (buttonTouchListener != null) {
			buttonTouchListener.dispose();
			buttonTouchListener = null;
		}
		if (getTemplateExecutor != null) {
			getTemplateExecutor.cancel();
			getTemplateExecutor = null;
		}
		if (getStructureExecutor != null) {
			getStructureExecutor.cancel();
			getStructureExecutor = null;
		}
		super.onDestroyView();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.edtStructureName && actionId == EditorInfo.IME_ACTION_DONE) {
			editData.stopEditing();
		}
		//if false the current event is not handled
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus ends name editing only while an edit is active; hideEditor and commitEdit
		// unregister this listener before clearing focus.
		if (editData.editing && !hasFocus && v.getId() == R.id.edtStructureName) {
			editData.stopEditing();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both uuids must be non-null, which holds only when arguments were present.
		final String buildingUuid = this.buildingUuid, rootUuid = this.rootUuid;
		if (buildingUuid != null && rootUuid != null) {
			if (getStructureExecutor == null) {
				getStructureExecutor = new GetStructureExecutor(this, buildingUuid, rootUuid);
			}
			// retry starts the structure request; the template request is chained from its
			// response.
			getStructureExecutor.retry();
		}
	}

	@Override
	public void onStop() {
		if (getStructureExecutor != null) {
			getStructureExecutor.cancel();
			getStructureExecutor = null;
		}
		if (getTemplateExecutor != null) {
			getTemplateExecutor.cancel();
			getTemplateExecutor = null;
		}
		super.onStop();
	}

	@Override
	public void onUpdate() {
		EditStructureData data = editData;
		// Nothing can be saved until the structure tree, template and structure have all loaded.
		if (data == null || data.structureTree == null || data.template == null || data.structure == null) {
			return;
		}
		Batch.Builder builder = new Batch.Builder();
		AbstractBuildingTree newTree = buildingTreeView.getBuildingTree();
		// newTree is the tree now in the view; oldTree is derived from the baseline captured at
		// load time.
		AbstractBuildingTree oldTree = BuildingTreeCopier.toImplementation(buildingTree);
		if (newTree == null || oldTree == null) {
			return;
		}
		{
			//remove deleted items.
			ArrayList<AbstractBuildingTreeNode> toDelete = new ArrayList<>();
			// A top-level node with no partner in the new tree is deleted as a whole. For a
			// matched node, collectRemovedNodes finds the missing descendants. Example: old A{B,C}
			// and new A{B} yields a delete for C only.
			for (AbstractBuildingTreeNode old : oldTree.getChildren()) {
				AbstractBuildingTreeNode a = CollectionsUtil.findFirst(newTree.getChildren(), UuidPredicate.ofOwner(old));
				if (a == null) {
					toDelete.add(old);
				} else {
					toDelete.addAll(collectRemovedNodes(old, a));
				}
			}
			for (AbstractBuildingTreeNode deleteItem : toDelete) {
				// Each delete item takes the node's uuid as its input.
				LazyBatchItem deleteUsers = de.quadato.common.batch.BatchItemFactory.createWithInput(Object.class, DeleteStructureResponse.class, deleteItem.getUuid());
				deleteUsers.setAction(new DeleteStructureBatchRunnable(deleteUsers));
				builder.then(deleteUsers);
			}
		}
		{
			//update items
			ArrayList<AbstractBuildingTreeNode> toUpdate = new ArrayList<>();
			// Collects matched nodes whose name differs, at any depth. The new-side node is
			// recorded so that its current name is sent.
			for (AbstractBuildingTreeNode old : oldTree.getChildren()) {
				AbstractBuildingTreeNode a = CollectionsUtil.findFirst(newTree.getChildren(), UuidPredicate.ofOwner(old));
				if (a != null) {
					if (!StringUtil.equalsNullSafe(a.getName(), old.getName())) {
						toUpdate.add(a);
					}
					if (!oldTree.getChildren().isEmpty()) {
						toUpdate.addAll(collectRenamedNodes(old, a));
					}
				}
			}
			for (AbstractBuildingTreeNode updateItem : toUpdate) {
				LazyBatchItem updateRequest = de.quadato.common.batch.BatchItemFactory.createWithInput(IStructure.class, UpdateStructureResponse.class, Object.class);
				updateRequest.setAction(
						new RenameNodeBatchRunnable(updateItem.getName(), updateItem.getTemplateUuid(), updateItem.getUuid(), updateRequest)
				);
				builder.then(updateRequest);
			}
		}
		{
			//add new items
			String parentUuid = buildingTree.getUuid();
			for (AbstractBuildingTreeNode oldItem : newTree.getChildren()) {
				AbstractBuildingTreeNode a = CollectionsUtil.findFirst(oldTree.getChildren(), UuidPredicate.ofOwner(oldItem));
				if (a == null) {
					// The builder returned by then receives the new node's whole subtree, so
					// descendants get create items too.
					Batch.Builder childBuilder = builder.then(BatchItemFactory.createStructureBatchItem(oldItem, parentUuid));
					if (!oldItem.getChildren().isEmpty()) {
						addChildItems(childBuilder, oldItem);
					}
				} else {
					// The node already exists, so only its newly added descendants are created.
					addAddedNodes(builder, a, oldItem);
				}
			}
		}
		// The structure's own name is compared with the name captured at load time; commitEdit
		// stores a new name only in editData until this point.
		if (!StringUtil.equalsNullSafe(data.structure.getName(), originalName)) {
			//rename the structure
			String uuid = data.structure.getUuid(), newName = data.structure.getName(), templateUuid = data.structure.getTemplateUuid();
			LazyBatchItem updateStructure = de.quadato.common.batch.BatchItemFactory.create(Object.class, IStructure.class, UpdateStructureResponse.class);
			updateStructure.setAction(new RenameStructureBatchRunnable(newName, templateUuid, uuid, updateStructure));
			builder.then(updateStructure);
		}
		// The batch can be null or empty when nothing changed, and then the fragment just
		// navigates back.
		Batch b = builder.batch;
		if (b != null && b.getItemCount() > 0) {
			// Blocks back navigation until onFinished or onComplete resets it. The dialog starts
			// at "0 of count" and onProgress advances it.
			idle = false;
			int count = b.getItemCount();
			showWaitDialog(Strings.getFormattedString(R.string.edit_structure_batch_dialog_body, "0", String.valueOf(count)));
			b.execute(this);
		} else {
			goBackwards();
		}
	}

	@Override
	public boolean onBackKeyPressed() {
		EditStructureData data = editData;
		if (data != null && data.editing) {
			data.finishEditing();
			return true;
		}
		if (buildingTreeView != null && buildingTreeView.treeView.isEditing()) {
			buildingTreeView.treeView.setEditingNode(buildingTreeView.treeView.editingNode, false);
			return true;
		}
		return super.onBackKeyPressed();
	}

	@Override
	public void showEditor() {
		if (nameEditText != null) {
			EditStructureData data = editData;
			if (data.structureTree != null) {
				Structure currentStructure = data.structure;
				if (currentStructure != null) {
					nameEditText.setText(currentStructure.getName());
					if (nameTextView != null) {
						final float textSize = nameTextView.getTextSize();
						nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						nameTextView.setVisibility(View.INVISIBLE);
					}
					// The listeners are registered only while editing and are removed again in
					// hideEditor and commitEdit.
					nameEditText.setOnFocusChangeListener(this);
					nameEditText.setOnEditorActionListener(this);
					nameEditText.setEnabled(true);
					if (editLayout != null) {
						editLayout.setVisibility(View.VISIBLE);
					}
					nameEditText.requestFocus();
					Context context = getContext();
					if (context != null) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.showSoftInput(nameEditText, 0);
						}
					}
				}
			}
		}
	}

	@Override
	public void hideEditor() {
		if (nameEditText != null) {
			nameEditText.setOnFocusChangeListener(null);
			nameEditText.setOnEditorActionListener(null);
			nameEditText.clearFocus();
			Context context = getContext();
			if (context != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				}
			}
			nameEditText.setEnabled(false);
			if (editLayout != null) {
				editLayout.setVisibility(View.INVISIBLE);
			}
			if (nameTextView != null) {
				nameTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void commitEdit() {
		if (nameEditText != null) {
			nameEditText.setOnFocusChangeListener(null);
			nameEditText.setOnEditorActionListener(null);
			Editable editable = nameEditText.getText();
			if (editable != null) {
				String newName = editable.toString().trim();
				editData.setStructureName(newName);
			}
			nameEditText.clearFocus();
			Context context = getContext();
			if (context != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				}
			}
			nameEditText.setEnabled(false);
			if (editLayout != null) {
				editLayout.setVisibility(View.INVISIBLE);
			}
			if (nameTextView != null) {
				nameTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFinished() {
		idle = true;
		dismissWaitDialog();
	}

	@Override
	public void onComplete(@NonNull final Batch batch) {
		final int count = batch.getItemCount();
		showWaitDialog(Strings.getFormattedString(R.string.edit_structure_batch_dialog_body, String.valueOf(count), String.valueOf(count)));
		buildingTreeView.getBuildingTree();
		BuildingTreeCopier.toImplementation(buildingTree);
		NavigationItem alarms = (NavigationItem) ViewModel.select(new LocationSelector(16));
		if (alarms != null) {
			EventBus.getDefault().post(new UpdateStatisticsEvent(alarms));
		}
		if (getStructureExecutor != null) {
			getStructureExecutor.cancel();
		}
		idle = true;
		dismissWaitDialog();
		ViewModel instance = ViewModel.instance;
		if (instance != null) {
			instance.notifyAlarmsChanged();
		}
		goBackwards();
	}

	@Override
	public void onProgress(@NonNull Batch.BatchProgressContinuation continuation) {
		if (continuation.getResult().isSuccess()) {
			WaitDialogs.showWaitDialog(
					Strings.getFormattedString(
							R.string.edit_structure_batch_dialog_body,
							String.valueOf(continuation.getProgress().getFinished()),
							String.valueOf(continuation.getBatch().getItemCount())
					)
			);
			continuation.continueBatch();
		} else {
			Throwable throwable = continuation.getResult().getError();
			String text = throwable != null ? throwable.toString() : null;
			if (text == null) {
				text = Strings.getString(R.string.edit_structure_batch_default_error);
			}
			MessageDialogs.showMessageDialog(
					getString(R.string.manage_permissions_batch_error_title),
					text,
					getString(R.string.manage_permissions_batch_error_button_text),
					new BatchProgressRunnable3(continuation, INITIAL_VALUE),
					new BatchProgressRunnable3(continuation, 1)
			);
			WaitDialogs.dismissWaitDialog();
		}
	}

	@Override
	public boolean canNavigateBack() {
		return idle;
	}

	/**
	 * Depth-first: every descendant of parentItem gets a create item that carries its own parent's
	 * uuid, and its children hang off that item's builder.
	 */
	public static void addChildItems(Batch.Builder builder, AbstractBuildingTreeNode parentItem) {
		for (AbstractBuildingTreeNode newItem : parentItem.getChildren()) {
			Batch.Builder childBuilder = builder.then(BatchItemFactory.createStructureBatchItem(newItem, parentItem.getUuid()));
			if (!newItem.getChildren().isEmpty()) {
				addChildItems(childBuilder, newItem);
			}
		}
	}

	/**
	 * Walks matched pairs in both trees. A new-side child with no partner is created under
	 * newParentItem's uuid, together with its whole subtree. A matched child is searched further
	 * down.
	 */
	public static void addAddedNodes(Batch.Builder builder, AbstractBuildingTreeNode oldParentItem, AbstractBuildingTreeNode newParentItem) {
		for (AbstractBuildingTreeNode newItem : newParentItem.getChildren()) {
			AbstractBuildingTreeNode a = CollectionsUtil.findFirst(oldParentItem.getChildren(), UuidPredicate.ofOwner(newItem));
			if (a == null) {
				Batch.Builder childBuilder = builder.then(BatchItemFactory.createStructureBatchItem(newItem, newParentItem.getUuid()));
				if (!newItem.getChildren().isEmpty()) {
					addChildItems(childBuilder, newItem);
				}
			} else {
				addAddedNodes(builder, a, newItem);
			}
		}
	}

	/**
	 * Returns only the topmost missing node of each removed subtree; its descendants are not
	 * listed separately. Example: old X{Y{Z}} against new X{} yields [Y].
	 */
	public static ArrayList collectRemovedNodes(AbstractBuildingTreeNode oldItem, AbstractBuildingTreeNode newItem) {
		ArrayList toDelete = new ArrayList();
		for (AbstractBuildingTreeNode oldChild : oldItem.getChildren()) {
			AbstractBuildingTreeNode a = CollectionsUtil.findFirst(newItem.getChildren(), UuidPredicate.ofOwner(oldChild));
			if (a == null) {
				toDelete.add(oldChild);
			} else {
				toDelete.addAll(collectRemovedNodes(oldChild, a));
			}
		}
		return toDelete;
	}

	/**
	 * Returns new-side nodes whose names differ from their old partners, descending only through
	 * matched pairs. Nodes under removed or added nodes are never visited.
	 */
	public static ArrayList collectRenamedNodes(AbstractBuildingTreeNode oldItem, AbstractBuildingTreeNode newItem) {
		ArrayList toRename = new ArrayList();
		for (AbstractBuildingTreeNode oldChild : oldItem.getChildren()) {
			AbstractBuildingTreeNode a = CollectionsUtil.findFirst(newItem.getChildren(), UuidPredicate.ofOwner(oldChild));
			if (a != null) {
				if (!StringUtil.equalsNullSafe(a.getName(), oldChild.getName())) {
					toRename.add(a);
				}
				if (!oldItem.getChildren().isEmpty()) {
					toRename.addAll(collectRenamedNodes(oldChild, a));
				}
			}
		}
		return toRename;
	}

	/**
	 * Downloads the template named by the structure tree and builds the baseline tree from it.
	 */
	public static final class GetTemplateExecutor extends FragmentRetryExecutor {
		public final String templateUuid;

		public GetTemplateExecutor(EditStructureFragment owner, String templateUuid) {
			super(owner, new DismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.templateUuid = templateUuid;
		}

		@Override
		public RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
			ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(18);
			if (controllerManager != null) {
				dialog.setMessage(Strings.getString(R.string.edit_structure_downloading_template));
				if (!dialog.isShowing()) {
					dialog.show();
				}
				return controllerManager.getTemplates().getTemplate(templateUuid, callback);
			}
			return null;
		}

		@Override
		public void onResponse(int retry, @Nullable Response output, @Nullable BaseFragment owner, @Nullable WaitDialog dialog) {
			GetTemplateResponse templateResponse = (GetTemplateResponse) output;
			EditStructureFragment fragment = (EditStructureFragment) owner;
			if (templateResponse != null && fragment != null) {
				EditStructureData data = fragment.editData;
				if (data.structure == null) {
					fragment.dismissWaitDialog();
					return;
				}
				if (templateResponse != data.template) {
					data.template = templateResponse;
					data.originalTemplate = templateResponse.getByUuid(data.structure.getTemplateUuid());
					data.notifyPropertyChanged(332);
					data.notifyPropertyChanged(290);
				}
				// Captures the name and the tree that onUpdate later treats as the unchanged
				// state.
				fragment.originalName = data.structure.getName();
				fragment.buildingTree = AbstractBuildingTree.AbstractBuildingTreeConverter.fromStructure(data.originalTemplate, data.structure);
				fragment.dismissWaitDialog();
				// The view is updated on the UI thread through a WeakRunnable, and the fragment
				// navigates back if the view is already gone.
				fragment.runOnUiThread(new WeakRunnable(fragment) {
					@Override
					public void runWith(@NonNull Object owner) {
						EditStructureFragment fragment = (EditStructureFragment) owner;
						if (fragment.buildingTreeView != null) {
							fragment.buildingTreeView.setBuildingTree(BuildingTreeCopier.toImplementation(fragment.buildingTree));
						} else {
							fragment.goBackwards();
						}
					}
				});
			}
		}

		/**
		 * Dismissing the failed-request dialog posts a navigation event to "Dashboard", closes the
		 * dialog and reports the dismissal as handled.
		 */
		public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
			@Override
			public boolean handleDismiss(@NonNull Object owner, @NonNull WaitDialog dialog) {
				EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));
				dialog.dismiss();
				return true;
			}
		}
	}

	/**
	 * Downloads the structure tree for the building and root uuids, then chains the template
	 * download.
	 */
	public static final class GetStructureExecutor extends FragmentRetryExecutor {
		public final String buildingUuid, rootUuid;

		public GetStructureExecutor(EditStructureFragment owner, String buildingUuid, String rootUuid) {
			super(owner, new DismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.buildingUuid = buildingUuid;
			this.rootUuid = rootUuid;
		}

		@Override
		public RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
			// Returns no token when no ControllerManager is available. The dialog is shown
			// directly only when CommonHelpers.showWaitDialog returns false.
			ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(17);
			if (controllerManager != null) {
				if (!CommonHelpers.showWaitDialog(dialog, null, R.string.edit_structure_downloading_building)) {
					dialog.show();
				}
				return controllerManager.getStructures().getStructureTree(buildingUuid, rootUuid, callback);
			}
			return null;
		}

		@Override
		public void onResponse(int retry, @Nullable Response output, @Nullable BaseFragment owner, @Nullable WaitDialog dialog) {
			GetStructureTreeResponse structureTreeResponse = (GetStructureTreeResponse) output;
			EditStructureFragment fragment = (EditStructureFragment) owner;
			if (fragment != null) {
				String rootUuid = fragment.rootUuid;
				EditStructureData data = fragment.editData;
				if (structureTreeResponse != data.structureTree) {
					data.structureTree = structureTreeResponse;
					data.notifyPropertyChanged(24);
					if (data.structureTree != null) {
						// When the root uuid is the tree's own uuid, the structure is built from
						// the whole tree and has no location type.
						if (StringUtil.equalsNullSafe(data.structureTree.getUuid(), rootUuid)) {
							data.structure = Structure.From(data.structureTree);
							data.locationType = null;
						} else {
							//search the tree for the structure with the root uuid
							Structure structure = null;
							// Checks top-level structures directly, and checks their children's
							// subtrees through EditStructureData.findStructure. The labelled break
							// leaves both loops on the first match, and structure stays null if
							// nothing matches.
							search:
							for (Structure candidate : structureTreeResponse.getStructures()) {
								if (StringUtil.equalsNullSafe(candidate.getUuid(), rootUuid)) {
									structure = candidate;
									break;
								}
								for (Structure child : candidate.getChildren()) {
									structure = EditStructureData.findStructure(child, rootUuid);
									if (structure != null) {
										break search;
									}
								}
							}
							data.structure = structure;
							data.locationType = structure != null ? structure.getLocationType() : null;
						}
					} else {
						data.structure = null;
						data.locationType = null;
					}
					data.notifyPropertyChanged(289);
					data.notifyPropertyChanged(291);
					data.notifyPropertyChanged(345);
				}
				// The template executor is reused once created, so its template uuid is the one
				// from the first response.
				if (structureTreeResponse != null) {
					String templateUuid = structureTreeResponse.getTemplateUuid();
					if (fragment.getTemplateExecutor == null) {
						fragment.getTemplateExecutor = new GetTemplateExecutor(fragment, templateUuid);
					}
					fragment.getTemplateExecutor.retry();
				}
			}
		}

		public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
			@Override
			public boolean handleDismiss(@NonNull Object owner, @NonNull WaitDialog dialog) {
				EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));
				dialog.dismiss();
				return true;
			}
		}
	}

	/**
	 * Fires a click as soon as a single finger touches down and consumes that event. Multi-touch
	 * and all other actions are left unhandled.
	 */
	public static final class ButtonTouchListener extends WeakOnTouchListener {

		public ButtonTouchListener(EditStructureFragment owner) {
			super(owner);
		}

		@Override
		public boolean handleTouch(@NonNull View v, @NonNull MotionEvent event, @Nullable Object owner) {
			EditStructureFragment fragment = (EditStructureFragment) owner;
			if (event.getPointerCount() == 1) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						v.performClick();
						return true;
				}
			}
			return false;
		}
	}
}
