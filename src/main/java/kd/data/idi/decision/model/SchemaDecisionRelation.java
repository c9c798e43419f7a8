/*
 * Holds one link between a scheme number and a check item number, the pair that
 * SchemaDecisionService reads from rows and writes back. Both fields start as null.
 */
package kd.data.idi.decision.model;

public class SchemaDecisionRelation {

    private String schemaNum;
    private String decisionNum;

    public String getSchemaNum() {
        return schemaNum;
    }

    public void setSchemaNum(String schemaNum) {
        this.schemaNum = schemaNum;
    }

    public String getDecisionNum() {
        return decisionNum;
    }

    public void setDecisionNum(String decisionNum) {
        this.decisionNum = decisionNum;
    }

}
