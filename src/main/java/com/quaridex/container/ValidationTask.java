/*
 * Background promo code check: doInBackground validates the CodeTrialPeriod's code with the server
 * and returns either the response or the thrown exception. onPostExecute then maps that object to
 * a ValidationResult for the owning check.
 */
package com.quaridex.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.promo.api.PromoCodeClient;
import com.evrivo.promo.api.PromoCodeResponse;
import com.evrivo.promo.api.PromoCodeStatus;

final class ValidationTask extends AsyncTask<Void, Void, Object> {
    final ServerTrialCheck owner;

    ValidationTask(final ServerTrialCheck paramServerTrialCheck) {
        this.owner = paramServerTrialCheck;
    }

    private Object queryServer() {
        try {
            // short pause before contacting the server
            synchronized (this) {
                // wait needs this object's monitor; an interrupt from cancel(true) ends up in the
                // catch below.
                wait(789L);
            }
            PromoCodeResponse localResponse = new PromoCodeClient(this.owner.context).validate(((CodeTrialPeriod) this.owner.manager.trialPeriod).productCode);
            return localResponse;
        } catch (Exception localException) {
            // Returning the exception lets onPostExecute, on the main thread, report it as ERROR.
            return localException;
        }
    }

    protected final Object doInBackground(final Void... paramArrayOfVoid) {
        return queryServer();
    }

    protected final void onPostExecute(final Object paramObject) {
        super.onPostExecute(paramObject);
        if ((paramObject instanceof PromoCodeResponse)) {
            PromoCodeResponse localResponse = (PromoCodeResponse) paramObject;
            if (localResponse.isInvalid()) {
                this.owner.onValidationResult(new Pair(ValidationResult.BAD, "is invalide"));
                return;
            }
            // Accepted codes need a valid-until date; without one the result is BAD.
            if (PromoCodeStatus.ACCEPTED == localResponse.getStatus()) {
                if (localResponse.getValidUntil() == null) {
                    this.owner.onValidationResult(new Pair(ValidationResult.BAD, "date valid until missing"));
                    return;
                }
                // Dashes become dots to match the yyyy.MM.dd pattern the trial period parses.
                this.owner.onValidationResult(new Pair(ValidationResult.SUCCESS, localResponse.getValidUntil().replace('-', '.')));
                return;
            }
            // Any other status is BAD, with the rejecting party in the message.
            this.owner.onValidationResult(new Pair(ValidationResult.BAD, new StringBuilder().append("rejected by ").append(localResponse.getRejectedBy()).toString()));
            return;
        }
        this.owner.onValidationResult(new Pair(ValidationResult.ERROR, (Exception) paramObject));
    }
}
