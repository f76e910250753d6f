/*
 * Shows the notification settings as a list of switch rows backed by the SettingsManager
 * singleton. The constructor builds three items, each seeded from the manager, and getItemViewType
 * picks a row kind per item, which createItemHolder turns into a holder with a matching layout.
 * Holders do not use the item's checked flag. They read and write each switch through
 * getSettingValue and setSettingValue, which map the adapter position to a manager property, so
 * the order items are added in must stay in step with those switch cases.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.manager.settings.SettingsManager;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.view.adapter.MvpViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AppSettingsAdapter extends MvpAdapter<AppSettingsAdapter.SettingItem, AppSettingsAdapter.SpaceItemHolder> {
    /**
     * View type codes returned by getItemViewType and consumed by createItemHolder; their values
     * only need to differ.
     */
    private final static int TYPE_HINT=0,TYPE_OPTION=1,TYPE_SPACE=2;

    public AppSettingsAdapter(Context context) {
        super(context);
        ArrayList<SettingItem> settingItems=new ArrayList<>();
        settingItems.add(new SettingItem(context.getString(R.string.setting_accept_message_notice),null, SettingsManager.getInstance().isAcceptMessageNotice()));
        settingItems.add(new SettingItem(context.getString(R.string.setting_message_activity),null, SettingsManager.getInstance().isMessageActivity()));
        settingItems.add(new SettingItem(context.getString(R.string.setting_message_notice),null, SettingsManager.getInstance().isMessageNotice()));
        setItems(settingItems,false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null title marks a blank spacer row and is checked first, so an item with a null title
        // but a hint still becomes a spacer.
        if(getItems().get(position).getTitle()==null){
            return TYPE_SPACE;
        }else if(getItems().get(position).getHint()!=null){//有提示文字，则为有选项提示项目
            return TYPE_HINT;
        }else{
            return TYPE_OPTION;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates so that the row built has the adapter's own SpaceItemHolder type, the base of
        // every holder here.
        return createItemHolder(parent, viewType);
    }

    public SpaceItemHolder createItemHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_HINT){
            return new OptionItemHintHolder(inflate(parent, R.layout.list_item_option_hint));
        }else if(viewType==TYPE_OPTION){
            return new OptionItemHolder(inflate(parent,R.layout.list_item_option));
        }else{
            return new SpaceItemHolder(inflate(parent,R.layout.list_item_space));
        }
    }

    /**
     * Base holder and spacer row: it binds nothing, and both option holders extend it so
     * createItemHolder can return a single type.
     */
    protected class SpaceItemHolder extends MvpViewHolder<SettingItem>{

        public SpaceItemHolder(View parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, SettingItem data) {

        }
    }

    protected class OptionItemHolder extends SpaceItemHolder {
        @BindView(R.id.option_content)
        public TextView m_option_content;
        @BindView(R.id.option_item_checkbox)
        public SwitchButton m_checked;

        public OptionItemHolder(View parent) {
            super(parent);
        }

        @Override
        public void bindData(final int position, SettingItem data) {
            m_option_content.setText(data.getTitle());
            // The switch state comes from the settings manager at bind time, not from the item, so
            // it shows any change saved through setSettingValue.
            m_checked.setChecked(getSettingValue(position));
            // The listener captures this bind's position and replaces the one from the previous
            // bind when the holder is recycled.
            m_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setSettingValue(position,isChecked);
                }
            });
        }
    }

    protected class OptionItemHintHolder extends SpaceItemHolder {
        @BindView(R.id.option_content)
        public TextView m_option_content;
        @BindView(R.id.option_hint)
        public TextView m_optionHint;
        @BindView(R.id.option_item_checkbox)
        public SwitchButton m_checked;

        public OptionItemHintHolder(View parent) {
            super(parent);
        }

        @Override
        public void bindData(final int position, SettingItem data) {
            m_option_content.setText(data.getTitle());
            // Same binding as OptionItemHolder plus the hint line, used for items whose hint is
            // non-null.
            m_optionHint.setText(data.getHint());
            m_checked.setChecked(getSettingValue(position));
            m_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setSettingValue(position,isChecked);
                }
            });
        }
    }

    /**
     * Maps a list position to one manager property; positions without a case, such as 3 or
     * anything past 6, return false. Example: position 1 returns isMessageActivity().
     */
    public boolean getSettingValue(int position){
        boolean value=false;
        switch (position){
            case 0:
                value= SettingsManager.getInstance().isAcceptMessageNotice();
                break;
            case 1:
                value=SettingsManager.getInstance().isMessageActivity();
                break;
            case 2:
                value=SettingsManager.getInstance().isMessageNotice();
                break;
            case 4:
                value=SettingsManager.getInstance().isFourthOption();
                break;
            case 5:
                value=SettingsManager.getInstance().isFifthOption();
                break;
            case 6:
                value=SettingsManager.getInstance().isSixthOption();
                break;
        }
        return value;
    }

    /**
     * Write counterpart of getSettingValue with the same position mapping; a position without a
     * case is ignored, so a toggle there saves nothing.
     */
    public void setSettingValue(int position,boolean value){
        switch (position){
            case 0:
                SettingsManager.getInstance().setAcceptMessageNotice(value);
                break;
            case 1:
                SettingsManager.getInstance().setMessageActivity(value);
                break;
            case 2:
                SettingsManager.getInstance().setMessageNotice(value);
                break;
            case 4:
                SettingsManager.getInstance().setFourthOption(value);
                break;
            case 5:
                SettingsManager.getInstance().setFifthOption(value);
                break;
            case 6:
                SettingsManager.getInstance().setSixthOption(value);
                break;
        }
    }

    //--------------------------------------SettingItem---------------------------------------------
    protected static class SettingItem{
        /**
         * The no-argument constructor leaves title and hint null, which getItemViewType treats as
         * a spacer row.
         */
        public SettingItem() {
        }

        public SettingItem(String title, String hint, boolean checked) {
            this.title = title;
            this.hint = hint;
            this.checked = checked;
        }

        /**
         * A null title means a spacer and a non-null hint means a hint row; checked records the
         * value given at construction and is not read by the holders.
         */
        private String title,hint;
        private boolean checked;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
