/*
 * Maps rows of the idi_schema_decision entity, each a schemanum and decisionnum pair, to and from
 * SchemaDecisionRelation objects. Lookups go by check item number and deletes go by scheme number.
 * This lets a caller find the schemes that use given items, and remove all of a scheme's links as
 * a group.
 */
package kd.data.idi.decision.service;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.idi.decision.model.SchemaDecisionRelation;

public class SchemaDecisionService {

    private static final String ENTITY = "idi_schema_decision";

    public List<SchemaDecisionRelation> querySchemaByDecision(String[] decisionNums) {
        List<SchemaDecisionRelation> relations = new ArrayList<>();
        // Each matching row gives one relation, so an item linked to two schemes yields two
        // relations, and the same pair stored twice also yields two.
        for (DynamicObject row : QueryServiceHelper.query(ENTITY, "schemanum,decisionnum",
                new QFilter[] {new QFilter("decisionnum", "in", decisionNums)})) {
            SchemaDecisionRelation relation = new SchemaDecisionRelation();
            relation.setSchemaNum(row.getString("schemanum"));
            relation.setDecisionNum(row.getString("decisionnum"));
            relations.add(relation);
        }
        return relations;
    }

    public void deleteBySchemaNum(String[] schemaNums) {
        DeleteServiceHelper.delete(ENTITY, new QFilter[] {new QFilter("schemanum", "in", schemaNums)});
    }

    public void save(List<SchemaDecisionRelation> relations) {
        // Builds a new row for each relation, holding only the two numbers and no id. An empty
        // list passes an empty array to save.
        SaveServiceHelper.save(ENTITY, relations.stream().map(relation -> {
            DynamicObject row = new DynamicObject();
            row.set("schemanum", relation.getSchemaNum());
            row.set("decisionnum", relation.getDecisionNum());
            return row;
        }).toArray(DynamicObject[]::new));
    }

}
