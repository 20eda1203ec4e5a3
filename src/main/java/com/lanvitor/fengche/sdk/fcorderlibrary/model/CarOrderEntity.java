package com.lanvitor.fengche.sdk.fcorderlibrary.model;

/** One order of the order list, as the server sends it. */
public class CarOrderEntity {
    private String orderId;
    private String orderSn;
    private String carName;
    private String orderStatusText;
    private String auditStatusText;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getCarName() {
        return carName;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    /** An order's contract, electronic or paper; status 0 means there is none, 30 signed. */
    public static class EContactBean {
        private int contractStatus;
        private String contractStatusText;
        private String contractId;

        public int getContractStatus() {
            return contractStatus;
        }

        public String getContractStatusText() {
            return contractStatusText;
        }

        public String getContractId() {
            return contractId;
        }
    }
}
