package de.quadato.smokerapp.dialog.measurandsdialog;

import androidx.annotation.NonNull;

import lecho.lib.hellocharts.model.Line;

/**
 * Line type with a label
 */
final class MeasurandsLine extends Line
{
   /**
    * Label of the line
    */
   public String label;

   /** Delegates to {@link #initialize()} */
   @Override
   @NonNull
   public void finish()
   {
      // Routes the overridden base call through initialize so both entry points run the same base
      // code.
      this.initialize();
   }

   /** {@inheritDoc} */
   @Override
   @NonNull
   public void update(float scale)
   {
      super.update(scale);
   }

   /**
    * Calls the base implementation and returns this line
    */
   @NonNull
   public MeasurandsLine initialize()
   {
      // Returns this so the call can be chained after creating the line.
      super.finish();
      return this;
   }
}
