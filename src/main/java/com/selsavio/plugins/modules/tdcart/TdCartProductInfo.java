/*
 * Holds one product's shipping details: its id, whether it ships by itself, and an optional box
 * size. The box size is given as three strings, and each one is parsed into a length in inches
 * when it is set.
 */
package com.selsavio.plugins.modules.tdcart;

import com.selsavio.cordage.util.dbtypes.DBLength;

import org.jetbrains.annotations.NotNull;

public class TdCartProductInfo {
    private String productId;
    private Boolean shipsByItself;
    private TdCartDimension boxDimension;

    public TdCartProductInfo(String productId, Boolean shipsByItself) {
        this.productId = productId;
        this.shipsByItself = shipsByItself;
    }

    /**
     * Replaces any earlier box size. Until this is called, getBoxDimension returns null.
     */
    public void setBoxDimension(@NotNull String width, @NotNull String height, @NotNull String depth) {
        boxDimension = new TdCartDimension(width, height, depth);
    }

    public Boolean getShipsByItself() {
        return shipsByItself;
    }

    public TdCartDimension getBoxDimension() {
        return boxDimension;
    }

    public String getProductId() {
        return productId;
    }

    public static class TdCartDimension {
        private DBLength height;
        private DBLength width;
        private DBLength depth;

        /**
         * The arguments come in width, height, depth order, and each one is read as inches
         * whatever its text.
         */
        public TdCartDimension(@NotNull String width, @NotNull String height, @NotNull String depth) {
            this.height = DBLength.of(height, DBLength.Unit.IN);
            this.width = DBLength.of(width, DBLength.Unit.IN);
            this.depth = DBLength.of(depth, DBLength.Unit.IN);
        }

        public DBLength getHeight() {
            return height;
        }

        public DBLength getWidth() {
            return width;
        }

        public DBLength getDepth() {
            return depth;
        }
    }
}
