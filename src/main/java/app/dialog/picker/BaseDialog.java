/*
 * Hand-built PopupWindow with a cancel/confirm bar over two NumberPickers. The data setters only
 * store the lists and the wanted positions. showAtLocation fills the pickers from them and shows
 * or hides the second column, and moving the first column refills the second. On confirm, the
 * picked indexes go to every registered listener type, with the third index always 0, and then the
 * popup is dismissed.
 */
package app.dialog.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bottom popup picker with one list, or two linked lists (a first-level choice and the second-level
 * options of that choice). "确定" reports the chosen indexes to the listener and closes it; "取消"
 * only closes it. The lists are read when the popup is shown, so a list filled after setItems is
 * still offered. Used as the device chooser of the door screens and the time chooser of the
 * praise/complaint form.
 */
public class BaseDialog extends PopupWindow {

    /**
     * The three listener interfaces have the same shape; confirm calls each one that is set, so a
     * caller may use whichever fits its screen.
     */
    public interface OptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(int optionOne, int optionTwo, int optionThree);
    }

    /**
     * Wrapped into a PopupWindow.OnDismissListener by setDismissListener, so it also fires on
     * cancel, back presses and outside touches.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    /**
     * Starts empty so that confirm's isEmpty check and the first fill work before any data is set.
     */
    private ArrayList<String> firstItems = new ArrayList<>();
    /**
     * Null means single-column mode. Otherwise entry i holds the second-level options of
     * first-level entry i, of any element type, shown through String.valueOf.
     */
    private ArrayList<ArrayList> secondItems;
    /**
     * Positions wanted when the popup next shows, and afterwards the last confirmed ones, so
     * reopening starts at the previous choice.
     */
    private int currentFirst;
    private int currentSecond;
    private OptionsSelectListener optionsSelectListener;
    private OnOptionsSelectListener onOptionsSelectListener;
    private OnTimeSelectListener onTimeSelectListener;

    public BaseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView confirm = createButton(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        firstPicker = new NumberPicker(context);
        secondPicker = new NumberPicker(context);
        // Blocking descendant focus stops each picker's inner edit field from taking focus and
        // opening the keyboard.
        firstPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(firstPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(secondPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Stays hidden until showAtLocation finds second-level data.
        secondPicker.setVisibility(View.GONE);
        root.addView(wheels);

        // The second column follows the first: a new first choice offers its own options.
        firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Resets the second column to the first option of the new entry; for example,
                // moving from entry 0 to 2 shows secondItems.get(2) from index 0.
                fillSecond(newVal, 0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no first-level items, the picker holds one blank placeholder, so 0 is
                // reported. In single-column mode, the second index is 0 whatever the hidden
                // picker holds.
                int first = firstItems.isEmpty() ? 0 : firstPicker.getValue();
                int second = secondItems == null ? 0 : secondPicker.getValue();
                currentFirst = first;
                currentSecond = second;
                // The choice is reported before the popup closes, so a dismiss listener runs
                // after the caller has acted on it.
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(first, second, 0);
                }
                if (onOptionsSelectListener != null) {
                    onOptionsSelectListener.onOptionsSelect(first, second, 0);
                }
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(first, second, 0);
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable plus outside-touchable, with the background drawable above, let a back press
        // or a tap elsewhere close the popup without making a choice.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView createButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(gravity);
        // 12dp converted to pixels by the screen density; for example, 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * One list of options.
     */
    public void setOptions(ArrayList<String> options) {
        // Switches to single-column mode by dropping any second-level data. The list is kept as
        // given, so later changes to it show on the next showAtLocation.
        firstItems = options;
        secondItems = null;
    }

    public void setItems(ArrayList<String> items) {
        setOptions(items);
    }

    /**
     * A first-level list and, for each of its entries, the list of second-level options.
     */
    public void setPickerData(ArrayList<String> options1, ArrayList<ArrayList> options2, boolean linkage) {
        // Both lists are kept as given; the second is read by first-level index each time the
        // first column moves.
        firstItems = options1;
        secondItems = options2;
    }

    /**
     * Only stored here; the positions take effect at the next showAtLocation, clamped to the list
     * sizes at that point.
     */
    public void setCurrentItems(int option1, int option2) {
        currentFirst = option1;
        currentSecond = option2;
    }

    public void setOptionsSelectListener(OptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        onOptionsSelectListener = listener;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        onTimeSelectListener = listener;
    }

    public void setDismissListener(final DismissListener listener) {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // PopupWindow keeps a single dismiss listener, so calling this again replaces the
                // earlier one.
                listener.onDismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The first column is filled first so the second can use its clamped value; for example, a
        // wanted first index 5 with three entries becomes 2.
        fillPicker(firstPicker, firstItems, currentFirst);
        if (secondItems != null) {
            secondPicker.setVisibility(View.VISIBLE);
            fillSecond(firstPicker.getValue(), currentSecond);
        } else {
            secondPicker.setVisibility(View.GONE);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void fillSecond(int first, int selected) {
        if (secondItems == null) {
            return;
        }
        ArrayList<String> values = new ArrayList<>();
        // A first index past the end of secondItems, or a null entry, leaves the second column
        // with one blank option instead of throwing.
        if (first < secondItems.size() && secondItems.get(first) != null) {
            for (Object o : secondItems.get(first)) {
                values.add(String.valueOf(o));
            }
        }
        fillPicker(secondPicker, values, selected);
    }

    private static void fillPicker(NumberPicker picker, ArrayList<String> items, int selected) {
        // The displayed values are cleared before the range changes, as NumberPicker requires.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // A null or empty list still gets range 0..0 and one blank value, so getValue returns 0.
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            picker.setValue(0);
            return;
        }
        picker.setMaxValue(items.size() - 1);
        // The displayed array has exactly one string for each value in 0..size-1, which
        // NumberPicker needs to cover its range.
        picker.setDisplayedValues(items.toArray(new String[0]));
        // Wrapping is turned off once the values are set, so the wheel stops at both ends.
        picker.setWrapSelectorWheel(false);
        // The wanted index is clamped into range; for example, 7 with four items selects 3, and -2
        // selects 0.
        picker.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
    }
}
