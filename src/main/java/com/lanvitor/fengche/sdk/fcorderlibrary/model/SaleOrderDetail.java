/*
 * Holds a sale order's detail as parsed from the server. OrderVOBean carries the order's core
 * fields, and the class also has a contract type and two contract records, one for the electronic
 * contract and one for the paper one. Every member is read through a getter only; contractType
 * tells which kind applies.
 */
package com.lanvitor.fengche.sdk.fcorderlibrary.model;

/** A sale order's detail, as the server sends it: the order and its contracts. */
public class SaleOrderDetail {
    /** 1 electronic, 2 paper. */
    private int contractType;
    /**
     * This has the same EContactBean shape as the order list, so both contract kinds report a
     * status, a status text and an id the same way.
     */
    private CarOrderEntity.EContactBean eContractBean;
    private CarOrderEntity.EContactBean offlineContractVO;
    private OrderVOBean orderVO;

    public OrderVOBean getOrderVO() {
        return orderVO;
    }

    public int getContractType() {
        return contractType;
    }

    public CarOrderEntity.EContactBean geteContractBean() {
        return eContractBean;
    }

    public CarOrderEntity.EContactBean getOfflineContractVO() {
        return offlineContractVO;
    }

    /**
     * The order itself: its ids and car, a numeric status, and the texts shown for it.
     */
    public static class OrderVOBean {
        private String orderId;
        private String orderSn;
        private String carId;
        private int orderStatus;
        private String displayStatus;
        private String subOrderDesc;
        private String bookAndCollectionText;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getCarId() {
            return carId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getDisplayStatus() {
            return displayStatus;
        }

        public String getSubOrderDesc() {
            return subOrderDesc;
        }

        public String getBookAndCollectionText() {
            return bookAndCollectionText;
        }
    }
}
