/*
 * Backs the list of pending requests of one type, binding each request to a row with reject,
 * accept and forward toggles and a save button. The data sits in two parallel pairs of lists:
 * masterRequests and masterStates hold everything, while requests and states hold what the current
 * search shows, with states[i] belonging to requests[i]. A click on a toggle sets that flag
 * through toggleState and repaints the row. Save hands the choice to the presenter, whose results
 * come back through the fragment to removeRequest or requestHasConflict. While the fragment
 * reports loading, every button except details only shows a wait message.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaitingRequestsListAdapter extends BaseAdapter {
    /**
     * Visible requests; this starts as the caller's list object itself and is cleared or rebuilt
     * by search.
     */
    private ArrayList<Request> requests;
    /**
     * Full request list, kept as a separate copy so that clearing the visible list during a search
     * loses nothing.
     */
    private ArrayList<Request> masterRequests;
    private Context context;
    private WaitingRequestsListFragment view;
    private List<Person> targets;
    private WaitingRequestsListPresenter presenter;
    // Selection flags per request: [0] reject, [1] accept, [2] forward
    private ArrayList<boolean[]> states;
    /**
     * Flags for every request, in masterRequests order; toggleState copies each choice here so it
     * survives a search.
     */
    private ArrayList<boolean[]> masterStates;
    // The index in targets chosen for forwarding each request; kept per request, not on the
    // recycled row views.
    private HashMap<Request, Integer> parentPositions = new HashMap<>();

    public WaitingRequestsListAdapter(Context context, WaitingRequestsListFragment view, List<Request> requests,
                                      List<Person> targets, WaitingRequestsListPresenter presenter) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.requests = (ArrayList<Request>) requests;
        masterRequests = new ArrayList<>(requests);
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        this.targets = targets;

        states = new ArrayList<>();
        masterStates = new ArrayList<>();
        // Each request gets fresh, all-false flag arrays in both lists, meaning nothing is chosen
        // yet. For shift requests a conflict check starts at once; its answer arrives later
        // through requestHasConflict and sets conflictRes.
        for (Request request : masterRequests) {
            // requestType is one-based against the Type enum, hence ordinal() + 1.
            if (request.requestType == BasePresenterImpl.Type.SHIFT.ordinal() + 1)
                presenter.checkConflict(request.requestId);
            states.add(new boolean[3]);
            masterStates.add(new boolean[3]);
        }
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        View view;
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder only when
        // convertView is null, otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_waiting_request_item, null);

            holder.conflict = (TextView) view.findViewById(R.id.conflict);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.accept = (ImageView) view.findViewById(R.id.accept);
            holder.reject = (ImageView) view.findViewById(R.id.reject);
            holder.forward = (ImageView) view.findViewById(R.id.forward);
            holder.details = (LinearLayout) view.findViewById(R.id.details_layout);
            holder.save = (Button) view.findViewById(R.id.save);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Everything below is bound again on every call, listeners included, because a recycled
        // row may now show a different position and request.
        final Request request = requests.get(position);
        holder.name.setText(request.personName);
        holder.type.setText(request.typeName);
        // An empty requestDate clears the text so that a recycled row does not keep the previous
        // request's date.
        if (!request.requestDate.isEmpty())
            holder.date.setText("تاریخ ثبت : " + DatePicker.getBeautyDateTime(request.requestDate));
        else
            holder.date.setText("");
        // conflictRes 0 shows the conflict label with the conflict text, and -1 shows it with the
        // shift-not-defined text. Any other value hides it. The same two values block saving
        // below.
        if (request.conflictRes == 0) {
            holder.conflict.setText(R.string.request_hasConflict);
            holder.conflict.setVisibility(View.VISIBLE);
        } else if (request.conflictRes == -1) {
            holder.conflict.setText(R.string.shift_notDefine);
            holder.conflict.setVisibility(View.VISIBLE);
        } else
            holder.conflict.setVisibility(View.GONE);
        // Paints the three toggle icons from states[position].
        holder.updateState(position);

        // The anonymous listeners need a final reference, so the holder is copied into
        // finalHolder.
        finalHolder = holder;
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WaitingRequestsListAdapter.this.view.isLoading())
                    WaitingRequestsListAdapter.this.view.showMessage(R.string.app_pleaseWait_inProgress);
                else {
                    toggleState(position, 1);
                    finalHolder.updateState(position);
                }
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WaitingRequestsListAdapter.this.view.isLoading())
                    WaitingRequestsListAdapter.this.view.showMessage(R.string.app_pleaseWait_inProgress);
                else {
                    toggleState(position, 0);
                    finalHolder.updateState(position);
                }
            }
        });

        holder.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WaitingRequestsListAdapter.this.view.isLoading())
                    WaitingRequestsListAdapter.this.view.showMessage(R.string.app_pleaseWait_inProgress);
                else {
                    // With no forward targets, forwarding is refused before any dialog opens.
                    if (targets == null || targets.isEmpty())
                        WaitingRequestsListAdapter.this.view.showSnack(R.string.request_noPersonToForwardRequest);
                    else {
                        // The dialog lists the targets' full names; the picked pos is stored for
                        // this request and later used as an index into targets when saving.
                        // Picking an item closes the dialog at once.
                        new MultiSelectDialog(context, Person.fullNameList(targets), null) {
                            @Override
                            public void onSelectItem(boolean isSelected, int pos) {
                                parentPositions.put(request, pos);
                                WaitingRequestsListAdapter.this.toggleState(position, 2);
                                finalHolder.updateState(position);
                                dismiss();
                            }
                        }.show();
                    }
                }
            }
        });

        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WaitingRequestsListAdapter.this.view.isLoading())
                    WaitingRequestsListAdapter.this.view.showMessage(R.string.app_pleaseWait_inProgress);
                else {
                    // A shift request with conflictRes 0 or -1 can only be rejected. For example,
                    // such a request with conflictRes 0 and the accept flag set shows
                    // request_doesNotCheckConflict; with the reject flag set it falls through and
                    // is sent with status 3.
                    if (request.conflictRes == 0 && !states.get(position)[0]
                            && request.requestType == BasePresenterImpl.Type.SHIFT.ordinal() + 1)
                        WaitingRequestsListAdapter.this.view.showSnack(R.string.request_doesNotCheckConflict);
                    else if (request.conflictRes == -1 && !states.get(position)[0]
                            && request.requestType == BasePresenterImpl.Type.SHIFT.ordinal() + 1)
                        WaitingRequestsListAdapter.this.view.showSnack(R.string.request_notWorkShift);
                    else {
                        // toggleState leaves at most one flag set, so only one of these branches
                        // can match. Reject sends status 3 and accept sends status 0, each with an
                        // empty description. Loading is shown first so that further clicks are
                        // blocked until the result returns.
                        if (states.get(position)[0]) {
                            WaitingRequestsListAdapter.this.view.showLoading();
                            presenter.updateRequest(request.id, request.requestId, "", 3);
                        } else if (states.get(position)[1]) {
                            WaitingRequestsListAdapter.this.view.showLoading();
                            presenter.updateRequest(request.id, request.requestId, "", 0);
                        } else if (states.get(position)[2]) {
                            WaitingRequestsListAdapter.this.view.showLoading();
                            // states[2] is set only in onSelectItem, right after
                            // parentPositions.put, so this lookup finds an entry.
                            presenter.forwardRequest(request.requestId, targets.get(parentPositions.get(request)).userId);
                        } else
                            WaitingRequestsListAdapter.this.view.showSnack(R.string.request_selectRequestState);
                    }
                }
            }
        });

        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRequestDetails(request);
            }
        });

        return view;
    }

    /**
     * The two list pairs are searched separately because the visible one may be filtered. The
     * counter i tracks the position, so the matching flag entry is removed as well and each pair
     * stays aligned. Each removal inside a for-each loop is followed at once by break, so the loop
     * never continues over the changed list. An unknown requestId removes nothing but still
     * refreshes the list.
     */
    public void removeRequest(int requestId) {
        int i = 0;
        for (Request request : masterRequests)
            if (request.requestId == requestId) {
                masterRequests.remove(request);
                masterStates.remove(i);
                break;
            } else
                i++;

        i = 0;
        for (Request request : requests)
            if (request.requestId == requestId) {
                requests.remove(request);
                states.remove(i);
                break;
            } else
                i++;

        notifyDataSetChanged();
    }

    /**
     * Sets conflictRes on every master request with that id. The visible list holds the same
     * Request objects, so the refresh shows the new label.
     */
    public void requestHasConflict(int requestId, int conflictRes) {
        for (Request request : masterRequests)
            if (request.requestId == requestId)
                request.conflictRes = conflictRes;
        notifyDataSetChanged();
    }

    /**
     * An empty query restores both visible lists as new copies of the master lists; the flag
     * arrays inside them are shared, not copied. Otherwise the visible lists are rebuilt from
     * case-sensitive substring matches on nine text fields, and each flag array is taken from
     * masterStates at the same index. For example, master [A, B, C] with s matching B and C gives
     * requests [B, C] and states [masterStates[1], masterStates[2]].
     */
    public void search(String s) {
        if (s.isEmpty()) {
            requests = new ArrayList<>(masterRequests);
            states = new ArrayList<>(masterStates);
            notifyDataSetChanged();
        } else {
            requests.clear();
            states.clear();
            int i = 0;
            for (Request request : masterRequests) {
                if (request.typeName.contains(s) ||
                        request.beginTime.contains(s) || request.endDate.contains(s) ||
                        request.beginDate.contains(s) || request.endTime.contains(s) ||
                        request.personName.contains(s) || request.demandant.contains(s) ||
                        request.target.contains(s) || request.requestDate.contains(s)) {
                    requests.add(request);
                    states.add(masterStates.get(i));
                }
                ++i;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears all three flags and sets the one at index, so at most one action is chosen per
     * request. The array is then stored in masterStates at the request's position in
     * masterRequests, found with indexOf, so the choice outlives a later search.
     */
    private void toggleState(int position, int index) {
        states.get(position)[0] = false;
        states.get(position)[1] = false;
        states.get(position)[2] = false;
        states.get(position)[index] = true;
        masterStates.set(masterRequests.indexOf(requests.get(position)), states.get(position));
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView name;
        TextView type;
        TextView date;
        TextView conflict;
        ImageView accept;
        ImageView reject;
        ImageView forward;
        LinearLayout details;
        String description = "";
        Button save;

        /**
         * Highlights each selected icon in light green and sets the others to transparent. It must
         * be called after every flag change, because nothing else repaints the row until the list
         * refreshes.
         */
        void updateState(int position) {
            int color = context.getResources().getColor(R.color.md_light_green_400);
            int transparentColor = context.getResources().getColor(R.color.transparent);

            if (states.get(position)[0])
                reject.setBackgroundColor(color);
            else
                reject.setBackgroundColor(transparentColor);
            if (states.get(position)[1])
                accept.setBackgroundColor(color);
            else
                accept.setBackgroundColor(transparentColor);
            if (states.get(position)[2])
                forward.setBackgroundColor(color);
            else
                forward.setBackgroundColor(transparentColor);
        }
    }
}
