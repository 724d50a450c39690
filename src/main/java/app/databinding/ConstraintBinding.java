/*
 * Holds final references to eighteen views of one layout: seven text views, seven image views, two
 * dividers, a ConstraintLayout and a RelativeLayout. It declares no bindable variable and no
 * setter, so a subclass only locates the views and passes them in. After construction the fields
 * never change.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding  {

    @NonNull
    public final TextView textOne;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageFive;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final ImageView imageSix;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final RelativeLayout relativeRoot;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final ImageView imageSeven;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final View dividerTwo;

    /**
     * Each argument is stored unchanged in the field of the same name, so a subclass must pass the
     * views in exactly this parameter order. Swapping two views of the same type, such as textOne
     * and textTwo, still compiles but wires the wrong view. _localFieldCount goes to the base
     * class as the number of observable slots.
     */
    protected ConstraintBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , TextView textOne
            , ImageView imageOne
            , ImageView imageTwo
            , TextView textTwo
            , ImageView imageThree
            , TextView textThree
            , ImageView imageFour
            , ImageView imageFive
            , ConstraintLayout constraintRoot
            , View dividerOne
            , ImageView imageSix
            , TextView textFour
            , RelativeLayout relativeRoot
            , TextView textFive
            , TextView textSix
            , ImageView imageSeven
            , TextView textSeven
            , View dividerTwo
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.textOne = textOne;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textTwo = textTwo;
        this.imageThree = imageThree;
        this.textThree = textThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.constraintRoot = constraintRoot;
        this.dividerOne = dividerOne;
        this.imageSix = imageSix;
        this.textFour = textFour;
        this.relativeRoot = relativeRoot;
        this.textFive = textFive;
        this.textSix = textSix;
        this.imageSeven = imageSeven;
        this.textSeven = textSeven;
        this.dividerTwo = dividerTwo;
    }
}
