// Stand-in for Vault's net.milkbowl.vault.economy.EconomyResponse (the Vault plug-in supplies the real one).
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public enum ResponseType {
        SUCCESS, FAILURE, NOT_IMPLEMENTED
    }

    public final ResponseType type;

    /**
     * The amount, balance and errorMessage are dropped, whereas Vault keeps them as public fields.
     */
    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
