/*
 * Validator that IDIApiConfigOp attaches; validate records no errors, so nothing is rejected.
 */
package kd.data.idi.opplugin;

import kd.bos.entity.validate.AbstractValidator;

public class IDIApiConfigValidator extends AbstractValidator {

    @Override
    public void validate() {}

}
