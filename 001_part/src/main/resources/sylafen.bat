java -jar DescartesWeb2.0.jar
