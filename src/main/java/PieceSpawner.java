import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Supports querying random Tetris pieces and retrieving the current
 * piece preview cache.
 */
public final class PieceSpawner {
   /** Dirty flag. */
   public boolean dirty;

   /** Hides the preview when set. */
   public boolean previewHidden = false;
      
   /** The random number generator. */
   public Random random = new Random();
   
   /** The piece bag. */
   public PieceBag bag = new PieceBag();
   
   /** The queue of pieces to be cycled through. */
   public Vector queue = new Vector(4);
   
   /** Hides the preview until the queue has been filled. */
   public boolean initializing;

   /**
    * A seven-bag randomizer: each refill holds one of each kind, so every kind appears once per
    * seven draws.
    */
   private class PieceBag {
      private Vector pieces = new Vector(7);
      /**
       * Prototypes are shared, and the same instance is returned every time its kind is drawn.
       */
      public Piece[] pieceTypes = new Piece[7];
      
      /**
       * Creates one prototype of each piece kind.
       */
      public void createPrototypes() {
         pieceTypes[0] = new JPiece();
         pieceTypes[1] = new PieceJ();
         pieceTypes[2] = new SkewPiece();
         pieceTypes[3] = new SPiece();
         pieceTypes[4] = new BrickPiece();
         pieceTypes[5] = new IPiece();
         pieceTypes[6] = new PieceO();
      }
      
      /**
       * Returns a random type of piece from the bag.
       */
      public Piece take(int rand) {
         int count = pieces.size();
         // bag empty, refill
         if (count == 0) {
            refill();
            count = pieces.size();
         }

         // pick one of the pieces randomly
         if (rand < 0) {
            // nextInt may be negative; the remainder is negated, since Integer.MIN_VALUE stays
            // negative after negation.
            rand = -(rand % count);
         }

         // Example: with 5 pieces left and a rand of 12, index 2 is taken and removed.
         rand %= count;
         Piece piece = (Piece)pieces.elementAt(rand);
         pieces.removeElementAt(rand);
         return piece;
      }

      /**
       * Refills the bag with all Tetris pieces.
       */
      private void refill() {
         for (int index = 0; index < 7; ++index) {
            pieces.addElement(pieceTypes[index]);
         }
      }
   }

   /** Marks the preview dirty and hides it until the queue is filled. */
   public PieceSpawner() {
      markDirty();
      initializing = true;
   }

   /**
    * Fills the piece queue with randomly selected pieces.
    */
   public final void fillQueue() {    
      // Must run before any take; otherwise the bag would be refilled with null entries.
      bag.createPrototypes();
      
      // take pieces from the (refilled when necessary) bag and queue them
      for (int index = 0; index < 4; ++index) {
         queue.addElement(bag.take(random.nextInt()));
      }

      markDirty();
      initializing = false;
   }

   /**
    * Draws the shadow and body of each queued piece.
    */
   public final void drawPreview(Graphics g, int x, int y, int elementStep) {
      clearDirty();
      
      // Draws nothing while hidden, but the dirty flag is still cleared.
      if (!previewHidden && !initializing) {
         for (int i = 0; i < 4; ++i) {
            // redraw the preview shape
            Piece piece = (Piece)queue.elementAt(i);                     
            piece.drawShadow(g, x + piece.getXOffset(0), y + piece.getYOffset(0), 0);
            piece.drawBlock(g, piece.colorIndex, x + piece.getXOffset(0), y + piece.getYOffset(0), 0);

            y += elementStep; // on to the next one
         }
      }
   }

   /**
    * Shifts the piece cache and returns the first piece in the queue.
    */
   public final ActivePiece popPiece(Board board) {
      Piece currentPiece = (Piece)queue.elementAt(0);
      queue.removeElementAt(0);
      // Keeps the queue at four by topping it up after each pop.
      queue.addElement(bag.take(random.nextInt()));
      markDirty();
      return new ActivePiece(currentPiece, board);
   }

   /**
    * Marks the preview for redrawing.
    */
   public final void markDirty() {
      dirty = true;
   }
   
   /**
    * Clears the dirty flag.
    */
   public final void clearDirty() {
      dirty = false;
   }

   /** 
    * Sets whether the preview is hidden.
    */
   public final void setPreviewHidden(boolean value) {
      previewHidden = value;
      markDirty();
   }
}
