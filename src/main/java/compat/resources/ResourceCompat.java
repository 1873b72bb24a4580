package compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Helper for accessing features in {@link android.content.res.Resources}.
 */
public final class ResourceCompat
{

	/** Loads a ColorStateList from a resource ID. */
	public static ColorStateList getColorStateList(@NonNull Context context, int id)
	{
		// Resolution is left to ContextCompat; the id must be a color resource.
		return ContextCompat.getColorStateList(context, id);
	}

	/**
	 * Returns the drawable associated with a resource ID.
	 */
	public static Drawable getDrawable(@NonNull Context context, int id)
	{
		// The context and id are passed unchanged to the object from ResourceManagerInternal.get().
		return ResourceManagerInternal.get().getDrawable(context, id);
	}
}
